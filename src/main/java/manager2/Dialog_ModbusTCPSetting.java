/*
 * Edits the list of Modbus TCP device IP addresses for the current host and pushes the result back
 * through CaptionStore. The constructor builds the layout, then loadOldIps replaces modbusConfig
 * with the stored configuration and snapshots its IPs into oldIps. Add and Delete edit
 * modbusConfig's array and count in place, and the JList reads them live through its model. On OK,
 * sortModbusIP moves surviving IPs back to their original slots. Each slot is then written and
 * either moved or reset depending on where its IP sat before, and the configuration is saved and
 * applied.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import unnamed.CaptionStore;
import unnamed.IntUtils;

import upsdata.ModbusConfig;

public class Dialog_ModbusTCPSetting
    extends DialogComm {
  private JTextField textFieldIp = new JTextField();
  private JButton jButtonAdd = new JButton();
  private JButton jButtonDelete = new JButton();
  /**
   * Replaced wholesale in loadOldIps; the list model and both buttons read and write modbusIp and
   * modbusDeviceNumber on whatever object this field holds at the time of the call.
   */
  private ModbusConfig modbusConfig = new ModbusConfig();
  private JList listView = new JList();
  /**
   * Snapshot of the IPs as loaded, in slot order; used on OK to tell which slots kept, moved or
   * gained an address.
   */
  private ArrayList<String> oldIps= new ArrayList<String>();
  public Dialog_ModbusTCPSetting(Frame frame) {
    super(frame);
    enableEvents(WindowEvent.WINDOW_EVENT_MASK);
    try {
      this.setTitle(CaptionStore.getCaption("dialog.modbustcp.title"));
      XYLayout xYLayout1 = new XYLayout();
      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(xYLayout1);
      xYLayout1.setWidth(500);
      xYLayout1.setHeight(280);
      // createList runs before loadOldIps, which works because the model looks up the modbusConfig
      // field on every call instead of holding on to the initial empty object.
      JScrollPane jScrollPane = createList();
      jButtonOK.setText(CaptionStore.getCaption("DialogOK"));
      jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonOK.setMargin(new Insets(2, 2, 2, 2));
      jButtonOK.setMnemonic('O');
      jButtonOK.addActionListener(this);
      // With Manager2.writeEnabled false, OK is disabled and nothing is committed, while Add and
      // Delete still edit the local copy.
      jButtonOK.setEnabled(Manager2.writeEnabled);
      jButtonCancel.setText(CaptionStore.getCaption("DialogCancel"));
      jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
      jButtonCancel.setMnemonic('C');
      jButtonCancel.addActionListener(this);
      jButtonAdd.setText(CaptionStore.getCaption("DialogSpecialUser_Add"));
      jButtonAdd.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonAdd.setMargin(new Insets(2, 2, 2, 2));
      jButtonAdd.setMnemonic('A');
      jButtonAdd.addActionListener(this);
      jButtonDelete.setText(CaptionStore.getCaption("DialogSpecialUser_Delete"));
      jButtonDelete.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonDelete.setMargin(new Insets(2, 2, 2, 2));
      jButtonDelete.setMnemonic('R');
      jButtonDelete.addActionListener(this);
      JLabel jLabel1 = new JLabel();
      jLabel1.setText(CaptionStore.getCaption("dialog.modbustcp.list"));
      JLabel jLabel2 = new JLabel();
      jLabel2.setText(CaptionStore.getCaption("dialog.modbustcp.ip"));
      JTextArea textArea1 = new JTextArea();
      textArea1.setText(CaptionStore.getCaption("dialog.modbustcp.note"));
      textArea1.setForeground(Color.red);
      textArea1.setBackground(mainPanel.getBackground());
      textArea1.setLineWrap(true);
      this.getContentPane().add(mainPanel, null);
      mainPanel.add(jButtonCancel, new XYConstraints(270, 240, 100, 24));
      mainPanel.add(jButtonOK, new XYConstraints(130, 240, 100, 24));
      mainPanel.add(jLabel1, new XYConstraints(10, 7, 380, 22));
      mainPanel.add(jScrollPane, new XYConstraints(10, 30, 250, 150));
      mainPanel.add(textArea1, new XYConstraints(10, 190, 380, 40));
      mainPanel.add(jLabel2, new XYConstraints(280, 30, 200, 22));
      mainPanel.add(textFieldIp, new XYConstraints(280, 60, 200, 24));
      mainPanel.add(jButtonAdd, new XYConstraints(280, 93, 100, 24));
      mainPanel.add(jButtonDelete, new XYConstraints(280, 123, 100, 24));
      loadOldIps();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
    this.setResizable(false);
  }
  private void loadOldIps(){
    // Index i of oldIps matches slot i of the loaded config, which getOldIPIndex and sortModbusIP
    // rely on.
    modbusConfig=CaptionStore.loadModbusConfig(Manager2.hostId);
    int oldModbusNumber =modbusConfig.modbusDeviceNumber;
    for(int i=0;i<oldModbusNumber;i++)
    {
        oldIps.add(modbusConfig.modbusIp[i]);
    }
  }
  /**
   * The model has no list of its own; size and elements come straight from modbusConfig, so after
   * changing the count or array the code calls updateUI to refresh the view.
   */
  public JScrollPane createList() {
    /** 將資料放入AbstractListModel */
    ListModel lm = new AbstractListModel() {
      public int getSize() {
        return modbusConfig.modbusDeviceNumber;
      }
      public Object getElementAt(int index) {
        return modbusConfig.modbusIp[index];
      }
    };
    listView = new JList(lm);
    listView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listView.setAutoscrolls(true);
    /** 建立可捲動之JScrollPane */
    JScrollPane sp = new JScrollPane(listView);
    return sp;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    super.actionPerformed(actionEvent);
    if (actionEvent.getSource() == this.jButtonAdd) {
      String ip = textFieldIp.getText();
      // Four devices at most; this check comes before IP validation, so a full list rejects any
      // input with the max message.
      if (modbusConfig.modbusDeviceNumber >= 4) {
             JOptionPane.showMessageDialog(Dialog_ModbusTCPSetting.this,
                                           CaptionStore.getCaption(
                 "dialog.modbustcp.max"),"Example-UpsMonitor",
                                           JOptionPane.ERROR_MESSAGE);
      }
      else {
        if (IntUtils.isValidIp(ip)) {
          // Duplicates are found by exact string comparison against the occupied slots only.
          for (int i = 0; i < modbusConfig.modbusDeviceNumber; i++) {
            if (ip.equals(modbusConfig.modbusIp[i])) {
              JOptionPane.showMessageDialog(Dialog_ModbusTCPSetting.this,
                                                                    CaptionStore.getCaption(
                  "Dialog_SNMPIPExist"),"Example-UpsMonitor",
                                            JOptionPane.WARNING_MESSAGE);
              return;
            }
          }
          // Appends at index modbusDeviceNumber and then increments, keeping entries packed in
          // slots 0 to count-1.
          modbusConfig.modbusIp[modbusConfig.modbusDeviceNumber] = ip;
          modbusConfig.modbusDeviceNumber++;
          listView.updateUI();
        }
        else
            JOptionPane.showMessageDialog(Dialog_ModbusTCPSetting.this,
            CaptionStore.getCaption("Warning_IPInvalid"),"Example-UpsMonitor",
                                                                  JOptionPane.ERROR_MESSAGE);
      }
    }
    else if (actionEvent.getSource() == jButtonDelete) {
      int removedIndex = listView.getSelectedIndex();
      if (removedIndex != -1) {
        // Shifts later entries down one slot to close the gap, then blanks the vacated last slot;
        // for example [A,B,C] with index 0 deleted becomes [B,C,""] with count 2.
        for (int i = removedIndex + 1; i < modbusConfig.modbusDeviceNumber; i++) {
          modbusConfig.modbusIp[i - 1] = modbusConfig.modbusIp[i];
        }
        modbusConfig.modbusIp[modbusConfig.modbusDeviceNumber - 1] = "";
        modbusConfig.modbusDeviceNumber--;
        listView.updateUI();
      }
    }
  }
  protected void processWindowEvent(WindowEvent windowEvent) {
    if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(windowEvent);
  }
  public void jButtonCancel_actionPerformed(ActionEvent actionEvent) {
    cancel();
  }
  /**
   * Returns the slot an IP occupied when the dialog opened, or -1 for an address added since.
   */
  public int getOldIPIndex(String text){
    for(int i=0;i<oldIps.size();i++)
    {
        String tempStr=oldIps.get(i);
        if(text.equals(tempStr)) return i;
    }
    return -1;
  }
  /**
   * Rearranges the current IPs so any address still present returns to its original slot. Example:
   * old [A,B,C], current [B,C,D] after deleting A and adding D; i=0 finds no A, i=1 swaps B from
   * slot 0 into slot 1 giving [C,B,D], i=2 swaps C from slot 0 into slot 2 giving [D,B,C].
   */
  public void sortModbusIP(){
        for(int i=0;i<oldIps.size()&&i<modbusConfig.modbusDeviceNumber;i++)
        {
            for(int j=0;j<modbusConfig.modbusDeviceNumber;j++)
            {
              if((oldIps.get(i).equals(modbusConfig.modbusIp[j]))
                  &&i!=j)
               {
                 String tempStr=modbusConfig.modbusIp[j];
                 modbusConfig.modbusIp[j]= modbusConfig.modbusIp[i];
                 modbusConfig.modbusIp[i]= tempStr;
               }
            }
        }
  }
  public void jButtonOK_actionPerformed(ActionEvent actionEvent) {
    sortModbusIP();
    for(int i=0;i<modbusConfig.modbusDeviceNumber;i++)
    {
            String ip=modbusConfig.modbusIp[i];
            {
              int tempIndex=-1;
              // Every slot is written with code 511 and its IP whether or not it changed.
              CaptionStore.setValue(Manager2.session, 511, -1, ip, -1L, 5, i, -1,Manager2.hostId);
              // For [D,B,C] against old [A,B,C], slots 1 and 2 match their old index and are left
              // alone; D returns -1 and takes the reset branch.
              if((tempIndex=getOldIPIndex(ip))!=i){
                // An IP found at a later old slot is moved from that slot to i through moveDevice.
                // A new IP (-1) or one from an earlier slot instead has values 2212 and 502
                // overwritten and its device slot reset.
                if(tempIndex>i){
                    CaptionStore.moveDevice(Manager2.hostId,5,i,tempIndex);
                }else {
                    CaptionStore.setValue(Manager2.session,2212,-1,"",-1L,5,i,-1,Manager2.hostId);
                    CaptionStore.setValue(Manager2.session, 502, -1, "Unknown UPS" , -1L, 5, i, -1,Manager2.hostId);
                    CaptionStore.resetDevice(Manager2.hostId,5,i);
                }
              }
            }
    }
    // Saving and applying happen only after every per-slot update above.
    CaptionStore.saveModbusConfig(Manager2.hostId, modbusConfig);
    CaptionStore.applyConfig(Manager2.session,Manager2.hostId);
    cancel();
  }
}
