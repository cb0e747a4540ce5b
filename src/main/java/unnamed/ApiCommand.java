package unnamed;

/**
 * The outcome of one API command: the command code that ran, whether it succeeded and the
 * server's message.
 */
public class ApiCommand {
    public int command;
    public boolean success;
    public String message;

    public ApiCommand(int command, boolean success, String message) {
        this.command = command;
        this.success = success;
        this.message = message;
    }
}
