/*
 * A Kotlin callback whose behaviour is fixed by kind when it is built. Kind 0 hands the owner's
 * raw bytes to its transport scheduler together with GaiaClient's task manager. Kind 1 parses the
 * bytes into a Packet and dispatches it by type to the owner's packetRouter. Kind 2 pushes a
 * ConnectionState into LeConnection.setState, and any other kind passes a ConnectionError to the
 * owner's hub. LeConnection builds kinds 0 and 1 for its characteristic specs.
 */
package ble;

import app.bridge2.DispatchAdapter;
import app.usb.programmer.GaiaClient;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;
import bt.connection.DeviceConnection;
import packet.Packet;
import packet.PacketRouter;
import tasks.TaskScheduler;

public final class PacketHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final LeConnection owner;

    public PacketHandler(LeConnection leConnection, int i) {
        this.kind = i;
        this.owner = leConnection;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceConnection connection = (DeviceConnection) this.owner;
                byte[] transport = (byte[]) obj;
                mo.i_2.e("it", transport);
                TaskScheduler transport2 = connection.transport;
                DispatchAdapter taskManager = GaiaClient.getTaskManager();
                mo.i_2.d("getTaskManager(...)", taskManager);
                transport2.schedule(taskManager, transport);
                break;
            case 1:
                LeConnection leConnection = (LeConnection) this.owner;
                byte[] bArr = (byte[]) obj;
                mo.i_2.e("it", bArr);
                PacketRouter packetRouter = leConnection.packetRouter;
                // Locks packetRouter so only one packet is routed at a time relative to other code
                // synchronizing on it; an empty array is dropped without building a Packet.
                synchronized (packetRouter) {
                    if (bArr.length >= 1) {
                        Packet packet = new Packet(bArr);
                        // Narrowing to byte means a type of 255 compares as -1 and is ignored in
                        // the same way.
                        byte b = (byte) packet.type;
                        // Packets of type -1 and unknown types are ignored
                        if (b != -1) {
                            if (b == 0) {
                                packetRouter.onType0(packet);
                            } else if (b == 1) {
                                packetRouter.onType1(packet);
                            } else if (b == 2) {
                                packetRouter.onType2(packet);
                            } else if (b == 3) {
                                packetRouter.onType3(packet);
                            }
                        }
                    }
                }
                return wn.m_2.a;
            case 2:
                LeConnection leConnection2 = (LeConnection) this.owner;
                ConnectionState connectionState = (ConnectionState) obj;
                mo.i_2.e("it", connectionState);
                // Goes through setState so the cached read and write characteristics are refreshed
                // along with the state.
                leConnection2.setState(connectionState);
                break;
            default:
                DeviceConnection connection2 = (DeviceConnection) this.owner;
                ConnectionError connectionError = (ConnectionError) obj;
                mo.i_2.e("it", connectionError);
                connection2.hub.onError(connectionError);
                break;
        }
        return wn.m_2.a;
    }
}
