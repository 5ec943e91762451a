// Stand-in for the SDK "beacon-in" servers beaconin1..4.sdk.example:43260 that SocketCommunication
// talks to (SocketCommunication's framing). One request per connection: [u32 BE (N+5)][type][N bytes] in
// (the length counts itself and the type byte), [u32 BE M][M bytes reply] out, messages from
// sdk/protocol/beacon/Messages. Sightings and log uploads go to the shared StubStore, where
// sightings of registered tags become their positions.
package me.ixnobex.stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.sdk.protocol.beacon.Messages;

class SdkServer extends LoopbackServer {

    private static final int HEADER = 5;
    private static final int RECORD_BATCH = 0x01;
    private static final int SYNC_REQUEST = 0x05;
    private static final int LABEL = 0x07;

    private final StubStore store;

    SdkServer(StubStore store) {
        this.store = store;
    }

    @Override
    protected void handle(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        int length = in.readInt();
        int type = in.readUnsignedByte();
        if (length < HEADER || length > 1024 * 1024)
            return;
        byte[] body = new byte[length - HEADER];
        in.readFully(body);
        MessageNano reply = answer(type, body);
        if (reply == null)
            return;
        byte[] out = MessageNano.toByteArray(reply);
        DataOutputStream o = new DataOutputStream(socket.getOutputStream());
        o.writeInt(out.length);
        o.write(out);
        o.flush();
    }

    MessageNano answer(int type, byte[] body) throws IOException {
        switch (type) {
            case RECORD_BATCH: {
                store.addRequest("RecordBatch");
                store.addSightings(Messages.RecordBatch.parseFrom(body));
                Messages.Timestamp reply = new Messages.Timestamp();
                reply.time = System.currentTimeMillis();
                return reply;
            }
            case SYNC_REQUEST: {
                store.addRequest("SyncRequest");
                store.addLogUpload(Messages.SyncRequest.parseFrom(body));
                Messages.Toggle reply = new Messages.Toggle();
                reply.enabled = true;
                return reply;
            }
            case LABEL: {
                store.addRequest("Label");
                Messages.Label label = Messages.Label.parseFrom(body);
                Messages.Profile reply = new Messages.Profile();
                synchronized (store) {
                    String current = store.partnerLabel();
                    // An up-to-date label gets no groups, so the app keeps the list it has.
                    if (!current.equals(label.getValue())) {
                        List<Messages.Group> groups = store.partnerGroups();
                        reply.groups = groups.toArray(new Messages.Group[0]);
                    }
                    reply.setLabel(current);
                }
                return reply;
            }
            default:
                return null;
        }
    }
}
