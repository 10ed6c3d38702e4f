/*
 * Runs a line-based TCP server as a visual component. Text arriving on its input ports starts or
 * stops listening, sends to one client, broadcasts, or drops a client, and client activity comes
 * back out on output ports. An accept thread hands each new socket to a ServerHelper, stores it in
 * a table under a numeric string ID and announces that ID; each helper's thread then calls
 * received() and disconnected() back into this object. The _thread field doubles as the stop flag
 * for the accept loop, and _table is created by startServer() and cleared by stopServer().
 */
package bradaVia.socketkit;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class ServerSocket extends VJComponent implements Runnable {

   static final long          serialVersionUID = 3785918032386282479L;

   // input ports
   private VJPort             _startServer;
   private VJPort             _stopServer;
   private VJPort             _sendID;
   private VJPort             _sendMsg;

   // output ports
   private VJPort             _receivedID;
   private VJPort             _receivedMsg;

   private VJPort             _disconnect;

   private VJPort             _connected;
   private VJPort             _disconnected;

   // error output
   private VJPort             _error;

   private VJPort             _sendBroadcast;

   /**
    * Runtime state is transient, so a deserialized component has no socket, thread or table until
    * it is started again.
    */
   private transient java.net.ServerSocket _server;
   private transient Thread                _thread;
   /**
    * These are the two halves of a pending targeted send, and each stays set until its partner
    * arrives.
    */
   private transient String                _sendIDVal;
   private transient String                _sendMsgVal;
   private transient Hashtable             _table;
   /**
    * Holds the next connection ID; it is reset to zero on every start, so IDs repeat across
    * restarts.
    */
   private transient int                   _count;


   public ServerSocket() {
      super();
   }


   /**
    * This is called to initialize this component.
    */
   public void VJComponentInit(String className) {

      setTransitional(false);


      // A port's index follows its position in the array passed below, which matches the order of
      // the descriptors in the component info class, so receiveMessage() can map getPortAt()
      // results back to these fields.
      try {

         // decl ports
         _startServer = new VJPort(this,
                                 new BasicToStringInputTransfer());
         _stopServer = new VJPort(this,
                                 new VJTriggerInputTransfer());
         _sendID = new VJPort(this,
                                 new BasicToStringInputTransfer());
         _sendMsg = new VJPort(this,
                                 new BasicToStringInputTransfer());

         _receivedID = new VJPort(this,
                                 new StringToBasicOutputTransfer());
         _receivedMsg = new VJPort(this,
                                 new StringToBasicOutputTransfer());

         _disconnect = new VJPort(this,
                                 new BasicToStringInputTransfer());

         _connected = new VJPort(this,
                                 new StringToBasicOutputTransfer());
         _disconnected = new VJPort(this,
                                 new StringToBasicOutputTransfer());
         _error = new VJPort(this,
                                 new StringToBasicOutputTransfer());

         _sendBroadcast =  new VJPort(this,
                                 new BasicToStringInputTransfer());

         // initialize component
         super.VJComponentInit(null,
            new VJPort[] {_startServer,  _stopServer, _disconnect, _error,
                          _sendID, _sendMsg,
                          _receivedID, _receivedMsg,
                          _connected, _disconnected, _sendBroadcast},
            null);
      } catch (Exception e) { e.printStackTrace(); }
   }


   /**
    * Inputs use string transfers, so every message except the trigger on _stopServer arrives as a
    * String, which the casts rely on.
    */
   public void receiveMessage(Object message, int portIndex) {
      VJPort port = getPortAt(portIndex);

      // start server
      if (port == _startServer) {
         startServer((String)message);

      // stop server
      } else if (port == _stopServer) {
         stopServer();

      // send id
      } else if (port == _sendID) {
         sendID((String)message);

      // send msg
      } else if (port == _sendMsg) {
         sendMsg((String)message);

      // sendbroadcast
      } else if (port == _sendBroadcast) {
         sendBroadcast((String)message);

      // disconnect
      } else if (port == _disconnect) {
         disconnect((String)message);
      }
   }


   private void sendID(String id) {
      _sendIDVal = id;
      checkAndSend();
   }


   private void sendMsg(String msg) {
      _sendMsgVal = msg;
      checkAndSend();
   }


   private void sendBroadcast(String data) {
      Enumeration  e = _table.elements();
      ServerHelper sh = null;

      while (e.hasMoreElements()) {
         sh = (ServerHelper)e.nextElement();
         sh.send(data);
      }
   }


   private void checkAndSend() {
      try {
         // ID and message may arrive in either order, and nothing is sent until both are set.
         // Example: SendID "1" then SendMessage "hi" writes "hi" to connection 1; both are then
         // cleared, and this also happens when the ID is unknown.
         if ((_sendIDVal == null) || (_sendMsgVal == null)) return;

         ServerHelper sh = (ServerHelper)_table.get(_sendIDVal);
         if (sh != null)
            sh.send(_sendMsgVal);
         else
            _error.sendMessage("Cannot send to '" + _sendIDVal + "' because not connected.");

         _sendIDVal = null;
         _sendMsgVal = null;
      } catch (Exception e) { e.printStackTrace(); }
   }


   private void disconnect(String id) {
      try {

         ServerHelper sh = (ServerHelper)_table.get(id);
         if (sh != null)
            sh.disconnect();
         else
            _error.sendMessage("Cannot disconnect '" + id + "' because not connected.");
      } catch (Exception e) { e.printStackTrace(); }
   }


   protected void disconnected(String id) {
      try {
        _disconnected.sendMessage(id);
        _table.remove(id);
      } catch (Exception e) { e.printStackTrace(); }
   }


   /**
    * Synchronized so that the ID and message from one helper thread go out together, not
    * interleaved with another client's pair.
    */
   protected synchronized void received(String id, String data) {
      try {
        _receivedID.sendMessage(id);
        _receivedMsg.sendMessage(data);
      } catch (Exception e) { e.printStackTrace(); }
   }


   private void startServer(String port) {
      try {
         if (_server != null) {
            _error.sendMessage("Server already running!");
            return;
         }

         try {
            int n = Integer.parseInt(port);

            // init id generator
            _count = 0;

            // init table
            _table = new Hashtable();

            // Allows a backlog of 5 pending connections; if binding fails, the IOException is
            // reported on the error port.
            _server = new java.net.ServerSocket(n, 5);

            // thread
            _thread = new Thread(this);
            _thread.start();
            return;
         } catch (IOException ioe) { _error.sendMessage(ioe.getMessage());
         } catch (NumberFormatException nfe) { _error.sendMessage(nfe.getMessage());
         }
      } catch (Exception e) { e.printStackTrace(); }
      // Reached only when starting failed, so the component can try again.
      _server = null;
   }


   private void stopServer() {
      try {
         if (_server != null) {
            try {
               // server
               _thread.interrupt();
               // Clearing the thread ends the accept loop; closing the server socket then unblocks
               // accept(), and run() ignores the resulting exception because its thread is no
               // longer current.
               _thread = null;

               _server.close();
               _server = null;

               // clients
               Enumeration e = _table.elements();
               // Each helper's disconnect() closes its socket and reports back through
               // disconnected(), which emits the ID and removes it from the table.
               while (e.hasMoreElements())
                  ((ServerHelper)e.nextElement()).disconnect();
               _table = null;
            } catch (IOException ioe) { _error.sendMessage(ioe.getMessage()); }
         } else {
            _error.sendMessage("Server not running!");
         }
      } catch (Exception e) { e.printStackTrace(); }
   }


   public void run() {
      Socket s = null;
      try {
        // until stopServer() takes the thread
        while (_thread == Thread.currentThread()) {
          try {
             s = _server.accept();

             // The ID is taken from _count before the increment, so the first client is "0" and
             // the next is "1".
             ServerHelper sh = new ServerHelper(this, s, String.valueOf(_count), _error);

             // put it in
             _table.put(String.valueOf(_count), sh);

             // send out the connection
             _connected.sendMessage(String.valueOf(_count++));

          // incase stopServer() is called
          } catch (IOException ioe) {
             if (_thread == Thread.currentThread())
                _error.sendMessage(ioe.getMessage());
          }
       }
      } catch (Exception e) {
         e.printStackTrace();
         // Any other failure in the loop shuts down the whole server, closing every client.
         stopServer();
      }
   }


}
