/*
 * Lets the user set timers and manual on/off requests for each load segment of the current UPS and
 * sends them as device commands. initOutlets reads the segment count and current delays into
 * parallel per-segment arrays. The combo box switches which segment the shared checkboxes and
 * fields show, saving the previous segment's form state first. Apply and OK both run sendSettings,
 * which validates the visible segment, then sends only ticked delays that differ from the device's
 * current values, plus any manual requests. The protocol passed to the constructor picks between
 * two command-code schemes and two payload formats.
 */
package manager2;

import gui.tool.SButton;
import gui.tool.SCheckBox;
import gui.tool.SComboBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.STextField;

import santak.tool.Strtool;

import unnamed.ActionAdapter;
import unnamed.CaptionStore;
import unnamed.CommandTable;

public class Dialog_OutletControl extends DialogComm {
    JPanel jPanel1 = new JPanel();
    JButton jButtonApply = new SButton();
    JComboBox jComboBoxOutlet = new SComboBox(10);
    JCheckBox jCheckBoxOffDelay = new SCheckBox(CaptionStore.getLabel("ShutdownTimer"));
    JTextField jTextFieldOffDelay = new STextField(5);
    JCheckBox jCheckBoxOnDelay = new SCheckBox(CaptionStore.getLabel("StartupTimer"));
    JTextField jTextFieldOnDelay = new STextField(5);
    JCheckBox jCheckBoxManualOff = new SCheckBox(CaptionStore.getLabel("ManualShutdown"));
    JCheckBox jCheckBoxManualOn = new SCheckBox(CaptionStore.getLabel("ManualStartup"));
    /**
     * Number of segments; it sizes every per-segment array below, so segment indexes must stay
     * under it.
     */
    int outletNumber;
    /**
     * Per-segment copies of the form; index i keeps segment i's state while another segment is
     * shown.
     */
    boolean[] isSelectedoffDelay;
    int[] offDelay;
    boolean[] isSelectedonDelay;
    int[] onDelay;
    /**
     * 1 when the manual request checkbox was ticked for that segment, 0 otherwise.
     */
    int[] manualOff;
    int[] manualOn;
    /**
     * Segment currently shown in the form, so the combo listener knows which slot to save into
     * before switching.
     */
    int lastSelect = 0;
    /**
     * 254 selects raw command codes and plain decimal payloads; any other value uses CommandTable
     * prefixes and zero-padded payloads.
     */
    private int protocol;

    public Dialog_OutletControl(Frame frame, int protocol) {
        super(frame);
        // The window event mask is needed for processWindowEvent to receive the closing
        // event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            this.protocol = protocol;
            // Overwritten after the try block by the caption lookup.
            setTitle("Load Segment Control");
            jButtonOK.setMnemonic('O');
            jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
            jButtonOK.setEnabled(Manager2.writeEnabled);
            jButtonOK.addActionListener(this);
            jButtonCancel.addActionListener(this);
            jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
            jButtonCancel.setMnemonic('C');
            jButtonApply.setMnemonic('A');
            jButtonApply.setBorder(BorderFactory.createRaisedBevelBorder());
            jButtonApply.setEnabled(Manager2.writeEnabled);
            jButtonApply.addActionListener(this);
            GridBagPanel gridbagpanel = new GridBagPanel();
            gridbagpanel.addObject(jComboBoxOutlet);
            gridbagpanel.addObjectNewRow(jCheckBoxOffDelay);
            gridbagpanel.addObject(jTextFieldOffDelay);
            gridbagpanel.addObject(new JLabel("S"));
            gridbagpanel.addObjectNewRow(jCheckBoxOnDelay);
            gridbagpanel.addObject(jTextFieldOnDelay);
            gridbagpanel.addObject(new JLabel("S"));
            gridbagpanel.addObjectNewRow(jCheckBoxManualOff);
            gridbagpanel.addObjectNewRow(jCheckBoxManualOn);
            JPanel jpanel = new JPanel();
            jpanel.add(jButtonOK);
            jpanel.add(jButtonApply);
            jpanel.add(jButtonCancel);
            JPanel jpanel1 = new JPanel();
            jpanel1.setLayout(new BorderLayout(5, 5));
            jpanel1.add(gridbagpanel, "Center");
            jpanel1.add(jpanel, "South");
            getContentPane().add(jpanel1, null);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        // Texts are set outside the try so they apply even if building the layout threw.
        setTitle(CaptionStore.getLabel("OutletControl"));
        jButtonOK.setText(CaptionStore.getLabel("DialogOK"));
        jButtonCancel.setText(CaptionStore.getLabel("DialogCancel"));
        jButtonApply.setText(CaptionStore.getCaption("DialogBIApply"));
        initOutlets();
        pack();
        setResizable(false);
    }

    private void initOutlets() {
        // Segment count comes from code 1033 with index -1; a result of -1 falls back to two
        // segments.
        outletNumber = CaptionStore.getIntValue(Manager2.session, 1033, Manager2.portType, Manager2.upsIndex, -1, Manager2.hostId);
        if(outletNumber == -1) outletNumber = 2;
        CaptionStore.refreshValues();
        try {
            isSelectedoffDelay = new boolean[outletNumber];
            offDelay = new int[outletNumber];
            isSelectedonDelay = new boolean[outletNumber];
            onDelay = new int[outletNumber];
            manualOff = new int[outletNumber];
            manualOn = new int[outletNumber];
            for(int i = 0; i < outletNumber; i++) {
                // validateDelay turns any stored value outside 0 to 32767 into -1, so the form
                // never shows an out-of-range delay.
                offDelay[i] = validateDelay(CaptionStore.getIntValue(Manager2.session, 1025, Manager2.portType, Manager2.upsIndex, i, Manager2.hostId));
                onDelay[i] = validateDelay(CaptionStore.getIntValue(Manager2.session, 1024, Manager2.portType, Manager2.upsIndex, i, Manager2.hostId));
                // Manual requests and delay checkboxes start cleared for every segment, so nothing
                // is sent unless the user ticks it.
                manualOn[i] = 0;
                manualOff[i] = 0;
                isSelectedoffDelay[i] = false;
                isSelectedonDelay[i] = false;
            }

            for(int j = 0; j < outletNumber; j++) {
                String s1 = "Load Segment" + Integer.toString(j + 1);
                jComboBoxOutlet.addItem(s1);
            }

            // Runs before the combo listener is attached below, so this selection and the addItem
            // calls above trigger no save of the empty form.
            jComboBoxOutlet.setSelectedIndex(0);
            showOutlet(0);
            lastSelect = 0;
            jCheckBoxManualOff.setEnabled(true);
            jCheckBoxManualOn.setEnabled(true);
            jTextFieldOffDelay.setEnabled(false);
            jTextFieldOnDelay.setEnabled(false);
        } catch(Exception exception) {}
        jComboBoxOutlet.addActionListener(new ActionAdapter() {

            public final void actionPerformed(ActionEvent actionevent) {
                super.actionPerformed(actionevent);
                // Saving before lastSelect changes stores the still-visible form into the old
                // segment's slot. The save result is ignored, so an invalid entry warns but the
                // switch still happens and the old stored value is kept.
                if(jComboBoxOutlet.getItemCount() > 0) {
                    saveOutlet(lastSelect);
                    lastSelect = jComboBoxOutlet.getSelectedIndex();
                    showOutlet(jComboBoxOutlet.getSelectedIndex());
                }
            }
        });
        jCheckBoxOffDelay.addActionListener(new ActionAdapter() {

            public final void actionPerformed(ActionEvent actionevent) {
                super.actionPerformed(actionevent);
                // Each delay field is editable only while its checkbox is ticked.
                if(jCheckBoxOffDelay.isSelected())
                    jTextFieldOffDelay.setEnabled(true);
                else
                    jTextFieldOffDelay.setEnabled(false);
            }
        });
        jCheckBoxOnDelay.addActionListener(new ActionAdapter() {

            public final void actionPerformed(ActionEvent actionevent) {
                super.actionPerformed(actionevent);
                if(jCheckBoxOnDelay.isSelected())
                    jTextFieldOnDelay.setEnabled(true);
                else
                    jTextFieldOnDelay.setEnabled(false);
            }
        });
    }

    /**
     * Copies the form into slot i and returns false if either delay text is rejected. Values from
     * -1 to 32767 are accepted; an out-of-range number leaves the stored value in place and puts
     * it back in the field. Non-numeric text makes parseInt throw, which skips the remaining
     * fields for this call and still shows the warning.
     */
    private boolean saveOutlet(int i) {
        boolean flag = true;
        try {
            isSelectedoffDelay[i] = jCheckBoxOffDelay.isSelected();
            int j;
            if((j = Integer.parseInt(jTextFieldOffDelay.getText())) >= -1 && j <= 0x7fff)
                offDelay[i] = j;
            else {
                flag = false;
                jTextFieldOffDelay.setText(Integer.toString(offDelay[i]));
            }
            isSelectedonDelay[i] = jCheckBoxOnDelay.isSelected();
            if((j = Integer.parseInt(jTextFieldOnDelay.getText())) >= -1 && j <= 0x7fff)
                onDelay[i] = j;
            else {
                flag = false;
                jTextFieldOnDelay.setText(Integer.toString(onDelay[i]));
            }
            if(jCheckBoxManualOn.isSelected())
                manualOn[i] = 1;
            else
                manualOn[i] = 0;
            if(jCheckBoxManualOff.isSelected())
                manualOff[i] = 1;
            else
                manualOff[i] = 0;
        } catch(Exception exception) {
            flag = false;
        }
        if(!flag)
            JOptionPane.showMessageDialog(this, CaptionStore.getLabel("WrongTimeFormat"), "Example-UpsMonitor", JOptionPane.WARNING_MESSAGE);
        return flag;
    }

    /**
     * Loads slot i into the shared checkboxes and fields, and enables each delay field to match
     * its checkbox.
     */
    private void showOutlet(int i) {
        if(i >= 0 && i <= outletNumber) {
            try {
                jCheckBoxOffDelay.setSelected(isSelectedoffDelay[i]);
                jCheckBoxOnDelay.setSelected(isSelectedonDelay[i]);
                jTextFieldOffDelay.setText(Integer.toString(offDelay[i]));
                jTextFieldOnDelay.setText(Integer.toString(onDelay[i]));
                jTextFieldOffDelay.setEnabled(jCheckBoxOffDelay.isSelected());
                jTextFieldOnDelay.setEnabled(jCheckBoxOnDelay.isSelected());
                if(manualOn[i] == 1)
                    jCheckBoxManualOn.setSelected(true);
                else
                    jCheckBoxManualOn.setSelected(false);
                if(manualOff[i] == 1)
                    jCheckBoxManualOff.setSelected(true);
                else
                    jCheckBoxManualOff.setSelected(false);
            } catch(Exception exception) {}
        }
    }
    /** 重載 getPreferredSize 方法，控制對話框的適當大小 */
    public Dimension getPreferredSize() {
        return new Dimension(getPreferredWidth(), 225);
    }

    /**
     * Widest checkbox plus 60 pixels, never below 460; a widest box of 150 gives 210, so 460 is
     * used.
     */
    protected int getPreferredWidth() {
        int i = Math.max(jCheckBoxOnDelay.getPreferredSize().width, jCheckBoxOffDelay.getPreferredSize().width);
        i = Math.max(jCheckBoxManualOff.getPreferredSize().width, i);
        i = Math.max(jCheckBoxManualOn.getPreferredSize().width, i);
        i += 60;
        return Math.max(i, 460);
    }

    protected void processWindowEvent(WindowEvent windowevent)
    {
        // Closing the window acts as Cancel.
        if(windowevent.getID() == WindowEvent.WINDOW_CLOSING)
            cancel();
        super.processWindowEvent(windowevent);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        super.actionPerformed(actionevent);
        // Apply sends without calling cancel, unlike OK.
        if(actionevent.getSource() == jButtonApply)
            sendSettings();
    }

    public void jButtonCancel_actionPerformed(ActionEvent actionevent)
    {
        cancel();
    }

    public void jButtonOK_actionPerformed(ActionEvent actionevent)
    {
        // cancel runs even when sendSettings returned early on an invalid entry, after its warning
        // has been shown.
        sendSettings();
        cancel();
    }

    private void sendSettings()
    {
        // Only the visible segment needs saving here; the others were saved when the combo
        // switched away from them.
        if(!saveOutlet(lastSelect))
            return;
        // Per segment, a delay is sent only when its checkbox is ticked and its value differs from
        // a fresh read of the device (1024 on, 1025 off); manual requests are sent whenever
        // flagged. Segment 0 has its own command codes, and every other segment shares a second
        // set.
        for(int i = 0; i < outletNumber; i++)
            if(protocol == 254)
            {
                // Raw scheme, segment 0 versus the rest: on-delay 319/320, off-delay 321/322,
                // manual off 315/316, manual on 317/318.
                if(onDelay[i] != validateDelay(CaptionStore.getIntValue(Manager2.session, 1024, Manager2.portType, Manager2.upsIndex, i, Manager2.hostId)) && isSelectedonDelay[i])
                {
                    String s = formatDelay(onDelay[i]);
                    if(i == 0)
                        CaptionStore.sendCommand(s, 319);
                    else
                        CaptionStore.sendCommand(s, 320);
                }
                if(offDelay[i] != validateDelay(CaptionStore.getIntValue(Manager2.session, 1025, Manager2.portType, Manager2.upsIndex, i, Manager2.hostId)) && isSelectedoffDelay[i])
                {
                    String s1 = formatDelay(offDelay[i]);
                    if(i == 0)
                        CaptionStore.sendCommand(s1, 321);
                    else
                        CaptionStore.sendCommand(s1, 322);
                }
                // Manual requests carry a fixed payload built from 1.
                String s2 = formatDelay(1);
                if(manualOff[i] == 1)
                    if(i == 0)
                        CaptionStore.sendCommand(s2, 315);
                    else
                        CaptionStore.sendCommand(s2, 316);
                if(manualOn[i] == 1)
                    if(i == 0)
                        CaptionStore.sendCommand(s2, 317);
                    else
                        CaptionStore.sendCommand(s2, 318);
            } else
            {
                // Prefixed scheme: the payload is appended to CommandTable.commandPrefixes at the
                // same index that is passed as the code, such as 193 for segment 0's on-delay and
                // 201 for the rest; off-delay uses 191/199.
                if(onDelay[i] != validateDelay(CaptionStore.getIntValue(Manager2.session, 1024, Manager2.portType, Manager2.upsIndex, i, Manager2.hostId)) && isSelectedonDelay[i])
                {
                    String s3 = formatDelay(onDelay[i]);
                    int k;
                    if(i == 0)
                        k = 193;
                    else
                        k = 201;
                    CaptionStore.sendCommand(CommandTable.commandPrefixes[k] + s3, k);
                }
                if(offDelay[i] != validateDelay(CaptionStore.getIntValue(Manager2.session, 1025, Manager2.portType, Manager2.upsIndex, i, Manager2.hostId)) && isSelectedoffDelay[i])
                {
                    String s4 = formatDelay(offDelay[i]);
                    int l;
                    if(i == 0)
                        l = 191;
                    else
                        l = 199;
                    CaptionStore.sendCommand(CommandTable.commandPrefixes[l] + s4, l);
                }
                // Manual off uses 189/197 and manual on 187/195, each with the padded payload
                // built from 1.
                String s5 = formatDelay(1);
                if(manualOff[i] == 1)
                {
                    int i1;
                    if(i == 0)
                        i1 = 189;
                    else
                        i1 = 197;
                    CaptionStore.sendCommand(CommandTable.commandPrefixes[i1] + s5, i1);
                }
                if(manualOn[i] == 1)
                {
                    int j1;
                    if(i == 0)
                        j1 = 187;
                    else
                        j1 = 195;
                    CaptionStore.sendCommand(CommandTable.commandPrefixes[j1] + s5, j1);
                }
            }

    }

    /**
     * -1 is encoded as 99999 under both protocols. Otherwise protocol 254 gets plain decimal, and
     * other protocols get four zeros prefixed and then passed to Strtool.right with width 5; for
     * example 30 gives 000030 before that call.
     */
    private String formatDelay(int i)
    {
        if(i == -1)
            return "99999";
        if(protocol == 254)
            return String.valueOf(i);
        else
            return Strtool.right("0000" + String.valueOf(i), 5);
    }

    /**
     * Anything below 0 or above 32767 becomes -1. For example, a form value of -1 against a device
     * value of 40000 compares -1 with -1 in sendSettings, so that delay is not sent.
     */
    private static int validateDelay(int i)
    {
        if(i < 0 || i > 0x7fff)
            return -1;
        else
            return i;
    }
}
