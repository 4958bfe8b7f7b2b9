/*
 * Runs a one-message-per-connection TCP server on a fixed port. start() binds the port and spawns
 * a daemon accept thread. Each accepted connection gets its own daemon thread, which reads until
 * the sender closes its side, decodes the bytes as UTF-8 and hands body and sender IP to the
 * callback. stop() closes the listening socket, which makes accept() throw and ends the loop;
 * start() and stop() are synchronized on the instance.
 */
package ru.lanterix.kitchen.binary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import ru.lanterix.kitchen.settings.DefaultSettings;
import ru.lanterix.kitchen.utils.Debug;

/**
 * Бинарный сервер: одно сообщение на соединение. Отправитель пишет заказ (JSON в UTF-8) и закрывает
 * свою сторону, сервер читает до конца и передает тело и IP-адрес отправителя в callback.
 */
public class ServerBinary {
    public static final int PORT = 8082;

    public interface Callback {
        void onMessage(String body, String ipAddress);
    }

    /**
     * Volatile so a value set on one thread is seen by the client threads; set it before messages
     * can arrive, since handle() calls it directly.
     */
    public volatile Callback callback;

    private ServerSocket serverSocket;

    public synchronized void start() throws IOException {
        if (serverSocket != null && !serverSocket.isClosed()) return;
        ServerSocket socket = new ServerSocket();
        try {
            // Reuse lets a restart bind the port while old connections linger in TIME_WAIT.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(PORT));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        serverSocket = socket;
        Thread thread = new Thread(() -> acceptLoop(socket), "ServerBinary");
        thread.setDaemon(true);
        thread.start();
        Debug.printDebug(this, "Бинарный сервер запущен на порту " + PORT);
    }

    public synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException e) {
            Debug.printThrowable(e);
        }
        serverSocket = null;
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> handle(client), "ServerBinary-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // Закрытие сокета в stop() завершает цикл
                if (!socket.isClosed()) Debug.printThrowable(e);
            }
        }
    }

    private void handle(Socket client) {
        try (Socket socket = client) {
            // Bounds each blocking read, so a sender that never closes cannot hold the thread; the
            // timeout is logged below.
            socket.setSoTimeout(DefaultSettings.SOCKET_READ_TIMEOUT);
            String ipAddress = socket.getInetAddress().getHostAddress();
            callback.onMessage(new String(readAll(socket.getInputStream()), StandardCharsets.UTF_8), ipAddress);
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read() returns -1 only at end of stream, that is, when the sender shuts its output.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
