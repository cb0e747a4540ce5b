/*
 * Runs the given XmppConnection.Listener's listen method on its own thread once the thread is
 * started.
 */
package unnamed;

class ListenerThread extends Thread
{

    final XmppConnection.Listener listener;

    ListenerThread(XmppConnection.Listener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.listen();
    }
}
