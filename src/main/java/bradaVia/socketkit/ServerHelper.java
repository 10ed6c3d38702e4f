/*
 * Serves one accepted client connection on its own thread. Each text line read from the socket is
 * passed, with the connection's ID, to the owning server component, and send() writes lines back
 * with auto-flush. The _thread field records which side ends the connection: disconnect() clears
 * it before closing, so when the reader thread's read fails or reaches end of stream, it reports
 * the error and closes itself only if nothing else has done so already.
 */
package bradaVia.socketkit;

import com.sun.jpropub.vj.vjcomp.VJPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

class ServerHelper implements Runnable {

  private transient VJPort         _error;
  private transient ServerSocket   _server;
  private transient Socket         _socket;
  private transient BufferedReader _in;
  private transient PrintWriter    _out;
  private transient String         _id;
  private transient Thread         _thread;

   public ServerHelper(ServerSocket server, Socket s, String id, VJPort ep) throws IOException {
      _server = server;

      // init socket
      _socket = s;
      _id = id;
      _error = ep;

      InputStreamReader reader = new InputStreamReader(s.getInputStream());
      _in = new BufferedReader(reader);

      // out
      _out = new PrintWriter(s.getOutputStream(), true);

      // thread
      _thread = new Thread(this);
      // The thread starts reading as soon as construction ends, so lines can reach the server
      // before the caller has stored this helper in its table.
      _thread.start();
   }


   protected void disconnect() {
      try {
         try {

            // the reader thread calls this itself when the client goes away
            if (_thread != Thread.currentThread()) {
               _thread.interrupt();
            }
            // Clearing the thread before closing tells run() that the reader is not the one
            // closing, so the read error caused by the close is not reported and disconnect() is
            // not run a second time.
            _thread = null;

            // sock, first: it ends a blocked read
            _socket.close();
            _socket = null;

            // in
            _in.close();

            // out
            _out.close();

            // do this last
            _server.disconnected(_id);
         } catch (IOException ioe) { _error.sendMessage(ioe.getMessage()); }
      } catch (Exception e) { e.printStackTrace(); }
   }


   protected void send(String data) {
      _out.println(data);
   }


   public void run() {
      try {
         try {
            String str = null;
            while ((str = _in.readLine()) != null) {
              _server.received(_id, str);
            }

         } catch (IOException eof) {
            if (_thread == Thread.currentThread())
               _error.sendMessage(eof.getMessage() + "\n");
         }
      } catch (Exception e) { e.printStackTrace(); }

      // disconnect() has taken the thread when it was the one to close
      if (_thread == Thread.currentThread())
         disconnect();
   }


}
