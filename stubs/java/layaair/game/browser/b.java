package layaair.game.browser;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the game engine's render view (the engine is not rebuilt): a plain view filling the
 * game's container in one solid colour.
 */
public class b extends View {

    public b(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(27, 94, 32));
    }
}
