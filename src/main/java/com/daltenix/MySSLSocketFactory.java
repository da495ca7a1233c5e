/*
 * Wraps the socket factory of a TLS SSLContext so that each socket it creates has only protocols
 * whose names don't start with "SSL" enabled. Every createSocket overload delegates to the inner
 * factory, casts the result to SSLSocket and filters its protocols before returning it.
 * Cipher-suite queries pass straight through to the inner factory.
 */
package com.daltenix;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {

	public SSLContext sc;
	public SSLSocketFactory ssf;

	public MySSLSocketFactory() {
		try {
			sc = SSLContext.getInstance("TLS");
			// Null key managers, trust managers and random source make the context fall back to
			// the platform defaults.
			sc.init(null, null, null);
			ssf = sc.getSocketFactory();
	    } catch (NoSuchAlgorithmException e) {
			// On failure the exception is only printed and ssf stays null, so later createSocket
			// or cipher-suite calls throw NullPointerException.
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException{
		SSLSocket socket = (SSLSocket)ssf.createSocket(host, port);
		enableProtocols(socket);
		return socket;
	}
	
	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		SSLSocket socket = (SSLSocket)ssf.createSocket(host, port, localHost, localPort);
		enableProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		SSLSocket socket = (SSLSocket)ssf.createSocket(host, port);
		enableProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
	                           InetAddress localAddress, int localPort) throws IOException {
		SSLSocket socket = (SSLSocket)ssf.createSocket(address, port, localAddress, localPort);
		enableProtocols(socket);
		return socket;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket; autoClose decides whether closing the SSL
		// socket also closes the wrapped one.
		SSLSocket s = (SSLSocket)ssf.createSocket(socket, host, port, autoClose);
		enableProtocols(s);
		return s;
	}

	private static void enableProtocols(SSLSocket socket) {
		List<String> protocols = new ArrayList<String>();
		for (String protocol : socket.getSupportedProtocols()) {
			// Filters by name prefix: for example, supported {SSLv3, TLSv1, TLSv1.2} becomes
			// {TLSv1, TLSv1.2}.
			if (!protocol.startsWith("SSL")) {
				protocols.add(protocol);
			}
		}
		// Replaces the whole enabled list, so every supported non-SSL protocol ends up enabled,
		// including ones the socket had disabled.
		socket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return ssf.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return ssf.getSupportedCipherSuites();
	}
}
