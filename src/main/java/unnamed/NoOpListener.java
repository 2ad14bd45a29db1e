/*
 * Accepts data and events from a transport and ignores them.
 */
package unnamed;

public final class NoOpListener implements DataListener {

    public final void onData(Transport source, byte[] data) {
    }

    public final void onEvent() {
    }
}
