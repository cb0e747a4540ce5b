/*
 * Runs the given XmppConnection.Writer's writePackets method on its own thread once the thread is
 * started.
 */
package unnamed;

class WriterThread extends Thread
{

    final XmppConnection.Writer writer;

    WriterThread(XmppConnection.Writer writer)
    {
        super();
        this.writer = writer;
    }

    @Override
    public void run()
    {
        writer.writePackets();
    }
}
