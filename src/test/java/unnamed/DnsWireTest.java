package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** How a discovered SMB server gets its name: the answers of the name services it may send. */
public class DnsWireTest {
    /** A NetBIOS node status answer with the given names (15 chars + suffix, flags). */
    private static byte[] nodeStatus(int id, Object[][] names) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >>> 8); out.write(id & 0xFF);
        out.write(0x84); out.write(0x00); // response, authoritative
        out.write(0); out.write(0); out.write(0); out.write(1); // one answer
        out.write(0); out.write(0); out.write(0); out.write(0);
        out.write(32);
        for (int i = 0; i < 32; i++) out.write('A');
        out.write(0);
        out.write(0); out.write(33); out.write(0); out.write(1); // NBSTAT, IN
        out.write(0); out.write(0); out.write(0); out.write(0); // ttl
        int rdLength = 1 + names.length * 18;
        out.write(rdLength >>> 8); out.write(rdLength & 0xFF);
        out.write(names.length);
        for (Object[] name : names) {
            byte[] text = String.format("%-15s", name[0]).getBytes(StandardCharsets.US_ASCII);
            out.write(text, 0, 15);
            out.write((Integer) name[1]);
            out.write((Integer) name[2]); out.write(0);
        }
        return out.toByteArray();
    }

    @Test
    public void nodeStatusNamesTheComputerNotItsWorkgroup() {
        byte[] answer = nodeStatus(0x1234, new Object[][]{
                {"WORKGROUP", 0x00, 0x80}, // group name: skipped
                {"NAS-OFFICE", 0x20, 0x04}, // unique file server name
        });
        assertEquals("NAS-OFFICE", DnsWire.parseNetBiosNodeStatusResponse(answer, answer.length, 0x1234));
        // An answer to another query, or cut short, names nothing.
        assertNull(DnsWire.parseNetBiosNodeStatusResponse(answer, answer.length, 0x1235));
        assertNull(DnsWire.parseNetBiosNodeStatusResponse(answer, 60, 0x1234));
    }

    @Test
    public void ptrAnswerIsReadThroughNamePointersAndChecked() {
        byte[] query = DnsWire.buildPtrQuery(7, DnsWire.reverseName("192.168.1.10"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(query, 0, query.length);
        byte[] answer = out.toByteArray();
        answer[2] = (byte) 0x81; answer[3] = (byte) 0x80; // response, no error
        answer[7] = 1; // one answer
        out.reset();
        out.write(answer, 0, answer.length);
        out.write(0xC0); out.write(12); // name: pointer to the question
        out.write(0); out.write(12); out.write(0); out.write(1); // PTR, IN
        out.write(0); out.write(0); out.write(0); out.write(60);
        byte[] host = "\u0003nas\u0005local\u0000".getBytes(StandardCharsets.US_ASCII);
        out.write(0); out.write(host.length);
        out.write(host, 0, host.length);
        byte[] response = out.toByteArray();
        assertEquals("10.1.168.192.in-addr.arpa", DnsWire.reverseName("192.168.1.10"));
        assertEquals("nas.local", DnsWire.parsePtrResponse(response, 7));
        assertNull(DnsWire.parsePtrResponse(response, 8));
        // A name that is only the address itself, or a reverse name, is not a host name.
        assertNull(DnsWire.normalizeHostName("192.168.1.10", "192.168.1.10"));
        assertEquals("nas.local", DnsWire.normalizeHostName(" nas.local. ", "192.168.1.10"));
    }
}
