/*
 * Starts the given service class with an explicit intent whose action names one chat command:
 * ping, login, disconnect, close socket, a packet parse-error test, or a corrupted resume
 * location. Every command except login carries no extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ChatServiceStarter {
    public static void startPing(Context context, Class<?> ControllerClass) {
        Intent intent = new Intent(context, ControllerClass);
        intent.setAction("chat_ping");
        // startService delivers the intent to the service, creating the service first if it is not
        // running.
        context.startService(intent);
    }

    public static void startLogin(Context context, Class<?> ControllerClass, String access_key) {
        Intent intent = new Intent(context, ControllerClass);
        intent.setAction("chat_login");
        // For token login, the id extra is empty and the access key travels as the secret extra.
        intent.putExtra("type", "token");
        intent.putExtra("id", "");
        intent.putExtra("secret", access_key);
        context.startService(intent);
    }

    public static void startDisconnect(Context context, Class<?> ControllerClass) {
        Intent intent = new Intent(context, ControllerClass);
        intent.setAction("chat_disconnect");
        context.startService(intent);
    }

    public static void startCloseSocket(Context context, Class<?> ControllerClass) {
        Intent intent = new Intent(context, ControllerClass);
        intent.setAction("chat_close_socket");
        context.startService(intent);
    }

    public static void startTestParseError(Context context, Class<?> ControllerClass) {
        Intent intent = new Intent(context, ControllerClass);
        intent.setAction("chat_test_parse_packet_error");
        context.startService(intent);
    }

    public static void startCorruptResume(Context context, Class<?> ControllerClass) {
        Intent intent = new Intent(context, ControllerClass);
        intent.setAction("corrupt_resume_location");
        context.startService(intent);
    }
}
