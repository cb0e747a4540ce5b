package unnamed;

/**
 * Feeds NetworkStateBanner from two sources: connectivity comes from AppContext, and the
 * controller's isBlocked flag is reported as the connecting state.
 */
class BlockStateProvider implements NetworkStateBanner.NetworkStateProvider {
    final MsgConversationController controller;

    BlockStateProvider(MsgConversationController c) {
        super();
        controller = c;
    }

    @Override
    public boolean isConnected() {
        return AppContext.getInstance().isNetworkConnected();
    }

    @Override
    public boolean isConnecting() {
        return controller.isBlocked;
    }
}
