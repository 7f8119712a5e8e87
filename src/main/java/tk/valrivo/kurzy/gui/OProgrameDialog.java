/*
 * Shows a fixed about box: a large program title, a version line supplied by the caller and two
 * more fixed labels, with one OK button that disposes the dialog. The constructor builds and packs
 * the layout first, then centres the dialog and replaces the version label's text.
 */
package tk.valrivo.kurzy.gui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class OProgrameDialog extends javax.swing.JDialog {

    public OProgrameDialog(java.awt.Frame parent, boolean modal, String paVerzia) {
        super(parent, modal);
        initComponents();
        // Centring after initComponents, whose pack gives the dialog its real size, lets
        // setLocationRelativeTo(null) centre it on the screen.
        this.setLocationRelativeTo(null);
        // Concatenating with "" turns a null paVerzia into the text "null" instead of throwing;
        // the text "vX.Y" set in initComponents is always replaced here.
        jLabelVerzia.setText("" + paVerzia);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jButton1 = new JButton();
        jLabelVerzia = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("O Programe");
        setResizable(false);

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 48)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Kurzy");

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabelVerzia.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        jLabelVerzia.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelVerzia.setText("vX.Y");

        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 18)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Northwind Labs");

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("2014");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The four labels stretch across the full width and their text is centred, so each line
        // stays centred; the OK button is 68 wide and held 116 from the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .addComponent(jLabelVerzia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addGap(116, 116, 116))
        );
        // A stretching gap above the title pushes the content down; the title, the last label and
        // the button have fixed heights of 58, 24 and 23.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelVerzia)
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addGap(56, 56, 56)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * OK only disposes the dialog; DISPOSE_ON_CLOSE makes the window's close box do the same.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        this.dispose();
    }
    
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabelVerzia;
}
