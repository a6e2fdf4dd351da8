/*
 * Sends raw byte arrays as UDP datagrams to one fixed address. The socket is bound to any free
 * local port, and a shared instance can be kept in the static channel field.
 */
package ixveza;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/** A datagram channel to the address it was opened for. */
public class UdpListener {
	public static UdpListener channel;
	private final DatagramSocket socket;
	private final InetSocketAddress target;

	public UdpListener(InetSocketAddress target) throws IOException {
		this.socket = new DatagramSocket();
		this.target = target;
	}

	public void sendBytes(byte[] data) throws IOException {
		// Each call sends the whole array as one datagram and does not wait for any reply.
		socket.send(new DatagramPacket(data, data.length, target));
	}
}
