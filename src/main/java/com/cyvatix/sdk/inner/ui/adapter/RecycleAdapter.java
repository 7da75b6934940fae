/*
 * Binds a growing list of FileBean entries to rows that each show a title, a download button and
 * an inline looping video player. updateList appends a page and records whether more pages exist,
 * then triggers a full rebind through a background thread that posts to the handler. Each bind
 * configures the option builder for that row's player, sets a global player option and auto-plays
 * the first row. Download clicks are passed to the registered ButtonClickListener with the whole
 * list and the row position.
 */
package com.cyvatix.sdk.inner.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatix.sdk.R;
import com.cyvatix.sdk.inner.bean.FileBean;
import com.cyvatix.sdk.inner.ui.widget.SampleCoverVideo;
import com.cyvatix.sdk.inner.ui.widget.VideoHelper;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.inner.utils.ResourceUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ItemViewHolder> {

    private Activity mContext;
    private List<FileBean> mData;
    public static final String TAG = "RecyclerList";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private ButtonClickListener buttonInterface;
    /**
     * Becomes false once the caller reports no further pages; the last row then shows its tip
     * view.
     */
    private boolean hasMore = true;
    private int startPosition = -1;  //开始播放的下标。


    /**
     * Bound to the looper of the thread that creates the adapter; message 1 rebinds every row
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public RecycleAdapter(Activity mContext, List<FileBean> mData, boolean hasMore) {
        this.mContext = mContext;
        this.mData = mData;
        this.hasMore = hasMore;
    }

    public void buttonSetOnclick(ButtonClickListener buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    public interface ButtonClickListener {
        void onButtonClick(Button requestButton, List<FileBean> fileBeans, int mPosition);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void updateList(List<FileBean> list, boolean hasMore) {
        if (list != null) {
            // Items are only appended, never replaced, so earlier positions keep their data; a
            // null page just updates hasMore.
            mData.addAll(list);
        }
        this.hasMore = hasMore;
        // The refresh is not called directly. It goes through a new thread and then the handler,
        // and the appended items are already in mData before the message arrives.
        new RefreshThread().start();
    }

    /**
     * Only posts message 1 to the handler; it does no work of its own.
     */
    public class RefreshThread extends Thread {
        @Override
        public void run() {
            super.run();
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        Logger.error("onBindViewHolder" + position);
        String imgUrl = mData.get(position).getImgUrl();  //封面
        String videoUrl = mData.get(position).getVideoUrl();  //视频地址
        String title = mData.get(position).getTitle();
        String intergral = mData.get(position).getIntergral();
        holder.titleView.setText(title);
        holder.downloadButton.setText("下载获得" + intergral + "积分");
        // The tip appears only on the last row and only when hasMore is false; for example, with
        // 10 items position 9 shows it.
        if (hasMore == false && (position + 1) == mData.size()) {
            //判断是否全部加载完
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setVisibility(View.GONE);
        }
        // The listener gets the backing list itself plus this row's position; without a registered
        // listener the click does nothing.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onButtonClick((Button) v, mData, position);
                }
            }
        });
        // Header map handed to the player with setMapHeadData for this row's video.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // The builder field is rewritten on every bind and applied to this row's player by build.
        // The play tag and play position let the player manager tell which row is playing.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setIsTouchWiget(false)
                .setUrl(videoUrl) //设置播放url
                .setVideoTitle(title)
                .setCacheWithPlay(false) //是否边播放边缓存
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)  //记录当前播放位置
                .setLooping(true)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    //播放进度回调
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Logger.error("进度回调" + progress + "secProgress:" + secProgress);
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        //只重播当前位置的视频
                        int playPosition = holder.videoPlayer.getGSYVideoManager().getPlayPosition();
                        // Restarts playback on completion only when this row is still the
                        // manager's current play position, so another row's finished video does
                        // not restart this one.
                        if (position == playPosition) {
                            VideoHelper.play(holder.videoPlayer, mContext);
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Turns muting off on the shared manager each time a video is prepared.
                        GSYVideoManager.instance().setNeedMute(false);
                    }
                })
                .build(holder.videoPlayer);

        // Enables the ijk player's accurate-seek option; the list is set on the global manager, so
        // it applies to every player, not only this row.
        VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();

        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        holder.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        holder.videoPlayer.getBackButton().setVisibility(View.GONE);
        // Cover image shown in the player before playback starts.
        holder.videoPlayer.loadCover(imgUrl);
        //设置自定义底部进度条
        holder.videoPlayer.setBottomProgressBarDrawable(mContext.getResources().getDrawable(R.drawable.video_new_progress));
        //自定义音量进度条
        holder.videoPlayer.setDialogVolumeProgressBar(mContext.getResources().getDrawable(R.drawable.video_new_volume_progress_bg));
        //自定义拖动进度条图标
        holder.videoPlayer.setDialogProgressBar(mContext.getResources().getDrawable(R.drawable.video_new_progress));

        //手动拖动进度图标
        holder.videoPlayer.setBottomShowProgressBarDrawable(mContext.getResources().getDrawable(R.drawable.video_new_seekbar_progress),
                mContext.getResources().getDrawable(R.drawable.video_new_seekbar_thumb));
        //设置自定义进度条颜色
        holder.videoPlayer.setDialogProgressColor(mContext.getResources().getColor(R.color.sdk_menu_bg), -11);
        // Only the first row starts playing when it is bound; other rows are not started here.
        if (position == 0) {
            VideoHelper.play(holder.videoPlayer, mContext);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id is looked up by name at run time. With a null parent, the root layout
        // params from the XML are not applied.
        View itemView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "sdk_float_menu_list_item"), null);
        return new ItemViewHolder(itemView);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        Button downloadButton;
        SampleCoverVideo videoPlayer;
        TextView titleView;
        View tipView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            // Each new holder replaces the adapter-wide builder, so every bind uses the builder
            // made by the most recently created holder.
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            downloadButton = itemView.findViewById(ResourceUtils.getViewId(mContext, "btn_download"));
            tipView = itemView.findViewById(ResourceUtils.getViewId(mContext, "text"));
            ImageView imageView = itemView.findViewById(ResourceUtils.getViewId(mContext, "iv_play"));  //点击播放图标
            titleView = itemView.findViewById(ResourceUtils.getViewId(mContext, "tv_title"));
            videoPlayer = itemView.findViewById(ResourceUtils.getViewId(mContext, "video_item_player"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type. Rows are
        // therefore never recycled into another position, and each keeps its own player.
        return position;
    }
}
