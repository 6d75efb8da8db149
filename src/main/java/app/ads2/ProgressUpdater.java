package app.ads2;

/**
 * Mode 0 marks loading and shows the connected layout; other modes show progress as the server
 * name text.
 */
public final class ProgressUpdater implements Runnable {
    public final int mode;
    public final ProgressTimer timer;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HomeFragment homeFragment = timer.owner;
                homeFragment.isLoading = true;
                homeFragment.myHandler.post(new UiStateUpdater(homeFragment, 1));
                return;
            default:
                HomeFragment homeFragment2 = timer.owner;
                homeFragment2.binding.serverName.setText(String.valueOf(homeFragment2.progress));
                return;
        }
    }

    public ProgressUpdater(ProgressTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }
}
