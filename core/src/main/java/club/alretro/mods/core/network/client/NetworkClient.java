/*
 * Keeps one KryoNet connection to the relay server and sends outgoing packets through a queue.
 * create() builds the single instance. Its constructor starts the client, attaches
 * ClientPacketManager on a one-thread listener executor, and schedules tryConnect every second and
 * checkQueue every 50 ms through Multithreading. send() only enqueues, and checkQueue drains the
 * queue while connected, so packets sent before a connection exists wait in the queue. Once
 * connected, tryConnect queues an InitPacket. Incoming handlers then record the login outcome
 * through failedSession() and setAuthState().
 */
package club.alretro.mods.core.network.client;

import club.alretro.mods.core.network.client.handler.ClientPacketManager;
import club.alretro.mods.core.network.common.packets.InitPacket;
import club.alretro.mods.core.network.common.packets.Packet;
import club.alretro.mods.core.network.common.packets.SubscribeUpdatePacket;
import club.alretro.mods.core.network.common.serilization.ModCoreSerialization;
import club.alretro.mods.core.util.Multithreading;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.minlog.Log;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class NetworkClient {


    public static final boolean DEV = false;
    public static final Logger logger = Logger.getLogger("ModCore Network");
    private static boolean created = false;
    private static NetworkClient instance;
    private final boolean LOCAL = false;
    /**
     * Relay host; the modcore.relay system property replaces the default when set.
     */
    private final String HOST = System.getProperty("modcore.relay", "relay.example");
    private MinecraftHook hook;
    private Client client;
    private boolean authFailed = false;
    private String authFailCause = null;
    private boolean authSuccess = false;
    private boolean admin = false;
    private String authHash;
    /**
     * Outgoing packets wait here until checkQueue sends them, so any thread can call send() while
     * the scheduler drains the queue.
     */
    private ConcurrentLinkedQueue<Packet> packetQueue = new ConcurrentLinkedQueue<>();

    private NetworkClient(MinecraftHook hook) {
        // Sets KryoNet's minlog output to its most verbose level.
        Log.set(Log.LEVEL_TRACE);
        this.hook = hook;
        // The two 65536-byte sizes are the write buffer and the object buffer.
        // ModCoreSerialization decides how packets are encoded on the wire.
        this.client = new Client(65536, 65536, new ModCoreSerialization());

        logger.info("Registering classes");
        // start() runs the client's update thread, which reads the socket and fires the listener
        // callbacks.
        this.client.start();
        // ThreadedListener moves packet handling onto a one-thread pool, so handlers run one at a
        // time and in arrival order, off the network thread.
        this.client.addListener(new Listener.ThreadedListener(new ClientPacketManager(this), Executors.newFixedThreadPool(1)));


        try {
            // Starts with no delay and repeats every second. tryConnect returns at once while
            // connected, so the repeats only matter after a failed round or a lost link.
            Multithreading.schedule(this::tryConnect, 0, 1, TimeUnit.SECONDS);
        } catch (Exception e) {
            logger.severe("Exception");
            e.printStackTrace();
        }


        //check packet queue
        Multithreading.schedule(this::checkQueue, 50, 50, TimeUnit.MILLISECONDS);
    }


    /**
     * Must run before getInstance(); a second call throws IllegalStateException.
     */
    public static void create(MinecraftHook hook) {
        if (created)
            throw new IllegalStateException("Already created");
        // The instance is set before the flag, so isCreated() never shows a client getInstance() cannot give.
        NetworkClient.instance = new NetworkClient(hook);
        created = true;

    }


    /**
     * Throws IllegalStateException, rather than returning null, when create() has not run.
     */
    public static NetworkClient getInstance() {
        if (!created)
            throw new IllegalStateException("Not created");
        return instance;
    }

    public static boolean isCreated() {
        return created;
    }

    /**
     * Sends queued packets over TCP in FIFO order. If the connection drops mid-drain, the rest
     * stay queued for the next 50 ms run. This method shares the instance lock with tryConnect, so
     * draining never overlaps a connect attempt.
     */
    private synchronized void checkQueue() {
        Packet packet;
        while (client.isConnected() && (packet = packetQueue.poll()) != null)
            client.sendTCP(packet);
    }

    /**
     * Queues an InitPacket carrying the player UUID and the number 2, but only while connected.
     * The packet still leaves through checkQueue like any other.
     */
    private void sendInit() {
        if (client != null && client.isConnected()) {
            logger.info("Registered and listening. Sending login sequence");
            send(new InitPacket(hook.getPlayerUUID(), 2));
        }
    }

    /**
     * Never sends directly; delivery waits for the next checkQueue run that finds the client
     * connected.
     */
    public void send(Packet packet) {
        packetQueue.add(packet);
    }

    public MinecraftHook getHook() {
        return hook;
    }

    /**
     * Holds the instance lock for the whole retry round, sleeps included, so checkQueue cannot
     * drain the queue during it.
     */
    private synchronized void tryConnect() {
        if (client.isConnected()) return;
        int attempt;
        // Makes up to ten connect() calls, one second apart. attempt counts failures, and the
        // tenth failure breaks out with attempt at 9. Example: three failures followed by a
        // success leave attempt at 3 and lead to sendInit.
        for (attempt = 0; !connect(); attempt++) {
            if (attempt + 1 >= 10) break;

            logger.severe("Failed to connect to ModCore Network on attempt " + (attempt + 1));

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Success is judged by isConnected(). After ten failures this logs the error, and the next
        // scheduled run starts a fresh round.
        if (attempt < 10 && client != null && client.isConnected()) {
            System.out.println("Connection established!");
            sendInit();
        } else
            logger.severe("Unable to connect to ModCore Network");
    }

    private boolean connect() {
        try {
            // Waits up to 5000 ms. 54555 is the TCP port and 54777 the UDP port.
            client.connect(5000, HOST, 54555, 54777);
            logger.info("connected to server");
            return client.isConnected();
        } catch (IOException e) {
            // Logs the wrapped cause when KryoNet supplies one, otherwise the exception itself.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            logger.severe("Unable to open ModCore Network Connection: " + cause.getMessage());
            return false;
        }
    }

    /**
     * SendHashHandler calls this when the session join does not return a 2xx status. isAuthFailed
     * and getAuthFailCause expose the result.
     */
    public void failedSession() {
        logger.severe("Unable to authenticate with Mojang. Invalid Session?");
        authFailed = true;
        authFailCause = "Mojang denied session: Invalid session";
    }

    /**
     * The subscribe methods all queue a SubscribeUpdatePacket: true subscribes, false
     * unsubscribes, and unSubscribeFromAll uses the one-argument form.
     */
    public void subscribeToFeed(UUID uuid) {
        send(new SubscribeUpdatePacket(uuid, true));
    }

    public void unSubscribeFromFeed(UUID uuid) {
        send(new SubscribeUpdatePacket(uuid, false));
    }

    public void unSubscribeFromAll() {
        send(new SubscribeUpdatePacket(true));
    }

    public boolean isAuthFailed() {
        return authFailed;
    }


    public String getAuthFailCause() {
        return authFailCause;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getAuthHash() {
        return authHash;
    }

    /**
     * LoginReplyHandler calls this with the fields of the server's login reply.
     */
    public void setAuthState(boolean success, boolean admin, String authHash) {
        this.authSuccess = success;
        this.admin = admin;
        this.authHash = authHash;
    }

    /**
     * DisconnectPacketHandler calls this after showing the server's message.
     */
    public void close() {
        this.client.close();
    }

}
