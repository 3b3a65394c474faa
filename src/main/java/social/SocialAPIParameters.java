package social;

import android.content.Context;

/**
 * What a social login implementation needs from its caller: the screen (an activity) that runs the
 * login.
 */
public class SocialAPIParameters {
    private Context context;

    public SocialAPIParameters(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
