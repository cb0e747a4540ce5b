package unnamed;

/**
 * It holds no state, so one shared instance serves every chain.
 */
final class EmptyListAction implements gzy {

    private static final EmptyListAction INSTANCE = new EmptyListAction();

    private EmptyListAction(){

    }

    public static gzy getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // No-op
    }
}
