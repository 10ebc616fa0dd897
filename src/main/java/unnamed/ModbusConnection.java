package unnamed;

import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Modbus TCP 连接：打开套接字，并由读取线程把每个回复交给回调
 */
public final class ModbusConnection {
	public String host = "";
	public int port;
	public volatile Socket socket;
	public ModbusCallback callback;

	public void connect(String host, int port) throws Exception {
		final Socket s = new Socket();
		socket = s;
		s.connect(new InetSocketAddress(host, port), 3000);
		new Thread("ModbusReader-" + host) {
			public void run() {
				read(s);
			}
		}.start();
	}

	/**
	 * Reads replies until the socket fails. Function 3 hands on the register bytes after the byte
	 * count, functions 6 and 16 the last two bytes of the echo, an exception reply an empty array.
	 * A failure on a socket that disconnect() did not close goes to the callback as an exception.
	 */
	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				byte[] header = new byte[7];
				in.readFully(header);
				int length = ((header[4] & 0xff) << 8) + (header[5] & 0xff);
				byte[] pdu = new byte[length - 1];
				in.readFully(pdu);
				byte[] data;
				if ((pdu[0] & 0x80) != 0) {
					data = new byte[0];
				} else if (pdu[0] == 3) {
					data = new byte[pdu.length - 2];
					System.arraycopy(pdu, 2, data, 0, data.length);
				} else {
					data = new byte[] {pdu[pdu.length - 2], pdu[pdu.length - 1]};
				}
				callback.onReceivedData(data, null);
			}
		} catch (Exception e) {
			if (socket == s) {
				disconnect();
				callback.onReceivedData(null, e);
			}
		}
	}

	public void disconnect() {
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (Exception e) {
			}
		}
	}
}
