package app.session2;

import java.util.ArrayList;

/** A request's stream of key parameters, in the order they are sent. */
public class ChannelStream {

    public final Params params = new Params();

    public static class Params extends ArrayList<KeyParameters> {
        /** Adds at the front when first is set, else at the end. */
        public void add(KeyParameters parameters, boolean first) {
            if (first) {
                add(0, parameters);
            } else {
                add(parameters);
            }
        }
    }
}
