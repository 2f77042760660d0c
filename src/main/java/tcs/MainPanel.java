/*
 * Shows a settings panel, laid out at fixed positions, whose radio buttons and checkboxes write
 * directly into static fields of CognitiveStrategies. The same fields can be saved to, and loaded
 * from, a file of ten space-separated integers. Pressing Start opens a full-screen TkSPanel window
 * and starts a background thread that calls Fertig.evaluateResp whenever the spontan interval
 * passes with timerActive set. All protocol output goes through writeProt, which appends RTF text
 * only after newProtocol has chosen a file and set remainTime, the baseline for timed entries.
 * State is shared through static fields: the thread reads notYetSignal, startCountTime and
 * timerActive, which can be changed from other threads.
 */
package tcs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Each control mirrors one static field of CognitiveStrategies. The constructor selects buttons
 * from the field values current at construction, and the listeners keep the fields in step
 * afterwards.
 */
public class MainPanel extends JPanel
{
    /**
     * Index k holds level k+1, so the load path reaches the button for niv as niveauButton[niv-1].
     * Valid levels 1 to 9 map to indices 0 to 8.
     */
    public static JRadioButton[] niveauButton = new JRadioButton[9];
            /**
             * Indexed directly by the prot value 0, 1 or 2.
             */
            private final JRadioButton[] protocolButton = new JRadioButton[3];
            /**
             * Index 0 stands for turn false and index 1 for turn true. The load path chooses
             * between them on that basis.
             */
            private final JRadioButton[] turnButton = new JRadioButton[2];
                    /**
                     * Index 0 means behind off and index 1 means behind on, the same pattern as
                     * turnButton.
                     */
                    private final JRadioButton[] behindButton = new JRadioButton[2];

    /**
     * In order, these hold the spontan choices 30, 60, 120, 180, 300 and 32767. The load path
     * picks an index by matching spontan against these values.
     */
    private final JRadioButton[] timeButton = new JRadioButton[6];
    /**
     * Index 0 means analyse false and index 1 means analyse true.
     */
    private final JRadioButton[] analyseButton = new JRadioButton[2];
    /**
     * The order is reversed compared with the other pairs: index 0 sets positive to true and index
     * 1 sets it to false.
     */
    private final JRadioButton[] positiveButton = new JRadioButton[2];
    /**
     * Index 0 sets done to true and index 1 sets it to false, the same order as positiveButton.
     */
    private final JRadioButton[] fertigButton = new JRadioButton[2];
    
    // Texts
    private final JLabel timeLabel;

    // Buttons
    private JButton mainPanelButton;

    /**
     * A new frame replaces this one on every Start, so the field always refers to the most recent
     * training window.
     */
    public static JFrame tksWindow = new JFrame();
    /**
     * When null, writeProt writes nothing. Start sets it to null when prot is 0; otherwise
     * newProtocol sets it once a file is chosen.
     */
    private static File protOutPathName;
    /**
     * Captured by newProtocol just before the save dialog opens, and formatted into the protocol
     * file name.
     */
    public static Date remainDate = new Date();
    /**
     * One instance serves both answer checkboxes; it tells them apart by the event source.
     */
    CheckBoxListener myListener = new CheckBoxListener();
    JCheckBox gesprAnt, geschrAnt;
    /**
     * Loop condition of MyThread. Start sets it to true, and it is volatile so the thread sees a
     * change made on another thread.
     */
    public static volatile boolean notYetSignal;
    /**
     * Millisecond clock value from which MyThread measures the idle time. It is reset on Start and
     * each time the thread fires.
     */
    public static volatile long startCountTime;
    /**
     * MyThread fires only while this is true. It is volatile, so other threads can pause the idle
     * timer without stopping the loop.
     */
    public static volatile boolean timerActive = true;
    /**
     * Time of the last timed protocol entry. writeProt subtracts it to get the difference, and it
     * must be set by newProtocol before any timed write.
     */
    static Date remainTime;

    /**
     * Set once a protocol header has been written and cleared on the first failed write, so the
     * failure message appears at most once per protocol.
     */
    static boolean newProt = false;
    
    /**
     * Lets code set the checkboxes without the listener toggling the fields. The load path turns
     * it off around its setSelected calls.
     */
    static boolean checkboxListenerActive = true; 

    //constructor
    public MainPanel()
    { 
        // With no layout manager, every component must be placed by setBounds; a component without
        // bounds would have zero size.
        setLayout(null);  // no layout manager
        setBackground(Color.LIGHT_GRAY);  

        // define ButtonGroups 
                ButtonGroup bg1 = new ButtonGroup(), bg2 = new ButtonGroup();
                // One ButtonGroup per setting, so exactly one choice per row can be selected.
                // Selecting one button deselects the others in its group.
                ButtonGroup bg3 = new ButtonGroup(), bg4 = new ButtonGroup(),
                              bg5 = new ButtonGroup(), bg6 = new ButtonGroup(), bg7 = new ButtonGroup(),
                        bg8 = new ButtonGroup();

        // create listener
                ButtonListener buttonL = new ButtonListener();
        // create Buttons 
            niveauButton[0]=new JRadioButton("Level 1");
            // The levels form a grid of three columns at x 10, 210 and 410 and rows at y 20, 40
            // and 60. Level n sits in row (n-1)/3 and column (n-1)%3; for example, level 5 is at x
            // 210, y 40.
            niveauButton[0].setBounds(10,20,100,22);
            niveauButton[0].setBackground(Color.LIGHT_GRAY);            
            // If niv is outside 1 to 9, no level button starts selected.
            niveauButton[0].setSelected(CognitiveStrategies.niv == 1);
            niveauButton[0].addActionListener(buttonL);
            // ButtonListener maps the commands niv1 to niv9 back to the numbers 1 to 9.
            niveauButton[0].setActionCommand("niv1");
                        bg1.add(niveauButton[0]);
            add(niveauButton[0]);
            
            niveauButton[1]=new JRadioButton("Level 2");
            niveauButton[1].setBounds(210,20,100,22);
            niveauButton[1].setBackground(Color.LIGHT_GRAY);            
            niveauButton[1].setSelected(CognitiveStrategies.niv == 2);
            niveauButton[1].addActionListener(buttonL);
            niveauButton[1].setActionCommand("niv2");
                        bg1.add(niveauButton[1]);
            add(niveauButton[1]);
            
            niveauButton[2]=new JRadioButton("Level 3");
            niveauButton[2].setBounds(410,20,100,22);
            niveauButton[2].setBackground(Color.LIGHT_GRAY);            
            niveauButton[2].setSelected(CognitiveStrategies.niv == 3);
            niveauButton[2].addActionListener(buttonL);
            niveauButton[2].setActionCommand("niv3");
                        bg1.add(niveauButton[2]);
            add(niveauButton[2]);
            
            niveauButton[3]=new JRadioButton("Level 4");
            niveauButton[3].setBounds(10,40,100,22);
            niveauButton[3].setBackground(Color.LIGHT_GRAY);            
            niveauButton[3].setSelected(CognitiveStrategies.niv == 4);
            niveauButton[3].addActionListener(buttonL);
            niveauButton[3].setActionCommand("niv4");
                        bg1.add(niveauButton[3]);
            add(niveauButton[3]);
            
            niveauButton[4]=new JRadioButton("Level 5");
            niveauButton[4].setBounds(210,40,100,22);
            niveauButton[4].setBackground(Color.LIGHT_GRAY);            
            niveauButton[4].setSelected(CognitiveStrategies.niv == 5);
            niveauButton[4].addActionListener(buttonL);
            niveauButton[4].setActionCommand("niv5");
                        bg1.add(niveauButton[4]);
            add(niveauButton[4]);
            
            niveauButton[5]=new JRadioButton("Level 6");
            niveauButton[5].setBounds(410,40,100,22);
            niveauButton[5].setBackground(Color.LIGHT_GRAY);            
            niveauButton[5].setSelected(CognitiveStrategies.niv ==6);
            niveauButton[5].addActionListener(buttonL);
            niveauButton[5].setActionCommand("niv6");
                        bg1.add(niveauButton[5]);
            add(niveauButton[5]);
            
            niveauButton[6]=new JRadioButton("Level 7");
            niveauButton[6].setBounds(10,60,100,22);
            niveauButton[6].setBackground(Color.LIGHT_GRAY);            
            niveauButton[6].setSelected(CognitiveStrategies.niv == 7);
            niveauButton[6].addActionListener(buttonL);
            niveauButton[6].setActionCommand("niv7");
                        bg1.add(niveauButton[6]);
            add(niveauButton[6]);
            
            niveauButton[7]=new JRadioButton("Level 8");
            niveauButton[7].setBounds(210,60,100,22);
            niveauButton[7].setBackground(Color.LIGHT_GRAY);            
            niveauButton[7].setSelected(CognitiveStrategies.niv == 8);
            niveauButton[7].addActionListener(buttonL);
            niveauButton[7].setActionCommand("niv8");
                        bg1.add(niveauButton[7]);
            add(niveauButton[7]);
            
            niveauButton[8]=new JRadioButton("Level 9");
            niveauButton[8].setBounds(410,60,100,22);
            niveauButton[8].setBackground(Color.LIGHT_GRAY);            
            niveauButton[8].setSelected(CognitiveStrategies.niv == 9);
            niveauButton[8].addActionListener(buttonL);
            niveauButton[8].setActionCommand("niv9");
                        bg1.add(niveauButton[8]);
            add(niveauButton[8]);
            
                        // Each protocol button is selected when prot equals its index.
                        protocolButton[0]=new JRadioButton("No protocol");
            protocolButton[0].setBounds(10,90,200,22);
            protocolButton[0].setBackground(Color.LIGHT_GRAY);            
            protocolButton[0].setSelected(CognitiveStrategies.prot == 0);
            protocolButton[0].addActionListener(buttonL);
            protocolButton[0].setActionCommand("nP");
                        bg2.add(protocolButton[0]);
            add(protocolButton[0]);
            
            protocolButton[1]=new JRadioButton("Short protocol");
            protocolButton[1].setBounds(210,90,200,22);
            protocolButton[1].setBackground(Color.LIGHT_GRAY);            
            protocolButton[1].setSelected(CognitiveStrategies.prot == 1);
            protocolButton[1].addActionListener(buttonL);
            protocolButton[1].setActionCommand("kP");
                        bg2.add(protocolButton[1]);
            add(protocolButton[1]);
            
            protocolButton[2]=new JRadioButton("Detailed protocol");
            protocolButton[2].setBounds(410,90,200,22);
            protocolButton[2].setBackground(Color.LIGHT_GRAY);            
            protocolButton[2].setSelected(CognitiveStrategies.prot == 2);
            protocolButton[2].addActionListener(buttonL);
            protocolButton[2].setActionCommand("aP");
                        bg2.add(protocolButton[2]);
            add(protocolButton[2]);
            
            // Both rotation buttons read the same boolean, so exactly one of them starts selected.
            turnButton[0]=new JRadioButton("Without rotation");
            turnButton[0].setBounds(10,120,200,22);
            turnButton[0].setBackground(Color.LIGHT_GRAY);            
            turnButton[0].setSelected(!CognitiveStrategies.turn);
            turnButton[0].addActionListener(buttonL);
            turnButton[0].setActionCommand("oD");
                        bg3.add(turnButton[0]);
            add(turnButton[0]);
            
            turnButton[1]=new JRadioButton("With rotation");
            turnButton[1].setBounds(210,120,200,22);
            turnButton[1].setBackground(Color.LIGHT_GRAY);            
            turnButton[1].setSelected(CognitiveStrategies.turn);
            turnButton[1].addActionListener(buttonL);
            turnButton[1].setActionCommand("mD");
                        bg3.add(turnButton[1]);
            add(turnButton[1]);
                        
                        // Same pattern as rotation: button 0 is selected when behind is false and
                        // button 1 when it is true.
                        behindButton[0]=new JRadioButton("Button 'Behind' off");
            behindButton[0].setBounds(10,150,200,22);
            behindButton[0].setBackground(Color.LIGHT_GRAY);            
            behindButton[0].setSelected(!CognitiveStrategies.behind);
            behindButton[0].addActionListener(buttonL);
            behindButton[0].setActionCommand("Ha");
                        bg4.add(behindButton[0]);
            add(behindButton[0]);
            
            behindButton[1]=new JRadioButton("Button 'Behind' on");
            behindButton[1].setBounds(210,150,200,22);
            behindButton[1].setBackground(Color.LIGHT_GRAY);            
            behindButton[1].setSelected(CognitiveStrategies.behind);
            behindButton[1].addActionListener(buttonL);
            behindButton[1].setActionCommand("He");
                        bg4.add(behindButton[1]);
            add(behindButton[1]);
            
                        // Unlike the radio buttons, the answer checkboxes use an ItemListener.
                        // Their field updates go through CheckBoxListener's toggle logic.
                        gesprAnt = new JCheckBox("Oral answers");
            gesprAnt.setBounds(10,180,200,22);
            gesprAnt.setBackground(Color.LIGHT_GRAY);            
            gesprAnt.setSelected(CognitiveStrategies.oral);
            gesprAnt.addItemListener(myListener);
            add(gesprAnt);
            
            geschrAnt = new JCheckBox("Written answers");
            geschrAnt.setBounds(210,180,200,22);
            geschrAnt.setBackground(Color.LIGHT_GRAY);            
            geschrAnt.setSelected(CognitiveStrategies.written);
            geschrAnt.addItemListener(myListener);
            add(geschrAnt);
            
                        timeLabel = new JLabel("Time of waiting until the programme reacts spontaneously:");
            timeLabel.setBounds(15,220,380,15);
            timeLabel.setForeground(Color.BLACK);  
            add(timeLabel);

            // Each time button is selected when spontan equals its number of seconds; 30 here,
            // then 60, 120, 180 and 300.
            timeButton[0]=new JRadioButton("30 seconds");
            timeButton[0].setBounds(10,240,200,22);
            timeButton[0].setBackground(Color.LIGHT_GRAY);            
            timeButton[0].setSelected(CognitiveStrategies.spontan == 30);
            timeButton[0].addActionListener(buttonL);
            timeButton[0].setActionCommand("dS");
                        bg5.add(timeButton[0]);
            add(timeButton[0]);
            
            timeButton[1]=new JRadioButton("1 minute");
            timeButton[1].setBounds(210,240,200,22);
            timeButton[1].setBackground(Color.LIGHT_GRAY);            
            timeButton[1].setSelected(CognitiveStrategies.spontan == 60);
            timeButton[1].addActionListener(buttonL);
            timeButton[1].setActionCommand("eM");
                        bg5.add(timeButton[1]);
            add(timeButton[1]);
            
            timeButton[2]=new JRadioButton("2 minutes");
            timeButton[2].setBounds(410,240,200,22);
            timeButton[2].setBackground(Color.LIGHT_GRAY);            
            timeButton[2].setSelected(CognitiveStrategies.spontan == 120);
            timeButton[2].addActionListener(buttonL);
            timeButton[2].setActionCommand("zM");
                        bg5.add(timeButton[2]);
            add(timeButton[2]);
            
            timeButton[3]=new JRadioButton("3 minutes");
            timeButton[3].setBounds(10,260,200,22);
            timeButton[3].setBackground(Color.LIGHT_GRAY);            
            timeButton[3].setSelected(CognitiveStrategies.spontan == 180);
            timeButton[3].addActionListener(buttonL);
            timeButton[3].setActionCommand("dM");
                        bg5.add(timeButton[3]);
            add(timeButton[3]);
            
            timeButton[4]=new JRadioButton("5 minutes");
            timeButton[4].setBounds(210,260,200,22);
            timeButton[4].setBackground(Color.LIGHT_GRAY);            
            timeButton[4].setSelected(CognitiveStrategies.spontan == 300);
            timeButton[4].addActionListener(buttonL);
            timeButton[4].setActionCommand("fM");
                        bg5.add(timeButton[4]);
            add(timeButton[4]);
            
            timeButton[5]=new JRadioButton("No spontaneous reactions");
            timeButton[5].setBounds(410,260,200,22);
            timeButton[5].setBackground(Color.LIGHT_GRAY);            
            // 32767 is the value paired with the no-spontaneous-reactions choice. ButtonListener
            // stores the same number, and MyThread multiplies it by 1000 for its threshold.
            timeButton[5].setSelected(CognitiveStrategies.spontan == 32767);
            timeButton[5].addActionListener(buttonL);
            timeButton[5].setActionCommand("kS");
                        bg5.add(timeButton[5]);
            add(timeButton[5]);
            
                        analyseButton[0]=new JRadioButton("Don't analyse solution");
            analyseButton[0].setBounds(10,290,250,22);
            analyseButton[0].setBackground(Color.LIGHT_GRAY);            
            analyseButton[0].setSelected(!CognitiveStrategies.analyse);
            analyseButton[0].addActionListener(buttonL);
            analyseButton[0].setActionCommand("na");
                        bg6.add(analyseButton[0]);
            add(analyseButton[0]);
            
            analyseButton[1]=new JRadioButton("Analyse solution");
            analyseButton[1].setBounds(410,290,200,22);
            analyseButton[1].setBackground(Color.LIGHT_GRAY);            
            analyseButton[1].setSelected(CognitiveStrategies.analyse);
            analyseButton[1].addActionListener(buttonL);
            analyseButton[1].setActionCommand("aa");
                        bg6.add(analyseButton[1]);
            add(analyseButton[1]);
            
                        // Button 0 of this pair stands for positive true, the reverse of the turn,
                        // behind and analyse pairs.
                        positiveButton[0]=new JRadioButton("With positive answers");
            positiveButton[0].setBounds(10,320,200,22);
            positiveButton[0].setBackground(Color.LIGHT_GRAY);            
            positiveButton[0].setSelected(CognitiveStrategies.positive);
            positiveButton[0].addActionListener(buttonL);
            positiveButton[0].setActionCommand("mpA");
                        bg7.add(positiveButton[0]);
            add(positiveButton[0]);
            
            positiveButton[1]=new JRadioButton("Without positive answers");
            positiveButton[1].setBounds(210,320,200,22);
            positiveButton[1].setBackground(Color.LIGHT_GRAY);            
            positiveButton[1].setSelected(!CognitiveStrategies.positive);
            positiveButton[1].addActionListener(buttonL);
            positiveButton[1].setActionCommand("opA");
                        bg7.add(positiveButton[1]);
            add(positiveButton[1]);
            
                        // Button 0 stands for done true, the same order as the positive pair.
                        fertigButton[0]=new JRadioButton("Answers by clicking onto the button 'Done'");
            fertigButton[0].setBounds(10,350,350,22);
            fertigButton[0].setBackground(Color.LIGHT_GRAY);            
            fertigButton[0].setSelected(CognitiveStrategies.done);
            fertigButton[0].addActionListener(buttonL);
            fertigButton[0].setActionCommand("mKF");
                        bg8.add(fertigButton[0]);
            add(fertigButton[0]);
            
            fertigButton[1]=new JRadioButton("Immediate answers");
            fertigButton[1].setBounds(410,350,200,22);
            fertigButton[1].setBackground(Color.LIGHT_GRAY);           
            fertigButton[1].setSelected(!CognitiveStrategies.done);
            fertigButton[1].addActionListener(buttonL);
            fertigButton[1].setActionCommand("oKF");
                        bg8.add(fertigButton[1]);
            add(fertigButton[1]);

            // Buttons
            mainPanelButton = new JButton("Save personal settings…");
            // The field is reused for all three buttons and ends up holding the Start button. The
            // buttons are told apart only by their action commands.
            mainPanelButton.setBounds(10,400,300,25);
            mainPanelButton.setBackground(Color.LIGHT_GRAY);        
            mainPanelButton.setEnabled(true);
            mainPanelButton.addActionListener(buttonL);
            mainPanelButton.setActionCommand("indspeich");
            add(mainPanelButton);
            
            mainPanelButton = new JButton("Read personal settings…");
            mainPanelButton.setBounds(10,430,300,25);
            mainPanelButton.setBackground(Color.LIGHT_GRAY);        
            mainPanelButton.setEnabled(true);
            mainPanelButton.addActionListener(buttonL);
            mainPanelButton.setActionCommand("ineinles");
            add(mainPanelButton);
            
            mainPanelButton = new JButton("Start");
            // Start sits to the right of the two settings buttons and is tall enough to span both
            // of their rows.
            mainPanelButton.setBounds(402,400,170,55);
            mainPanelButton.setBackground(Color.WHITE);        
            mainPanelButton.setEnabled(true);
            mainPanelButton.addActionListener(buttonL);
            mainPanelButton.setActionCommand("start");
            add(mainPanelButton);   
     } // end constructor

    /**
     * Toggles the boolean for whichever box changed, instead of reading its new state. The fields
     * stay correct only if every real selection change passes through here exactly once.
     */
    class CheckBoxListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
                // When the gate is off, programmatic setSelected calls leave the fields alone.
                if (checkboxListenerActive)
                {
                        Object source = e.getSource();
                        // Each event flips the field. If the checkbox and the field ever
                        // disagreed, every later click would keep them inverted.
                        if(source == gesprAnt)
                        CognitiveStrategies.oral = !CognitiveStrategies.oral;
                        if(source == geschrAnt)
                        CognitiveStrategies.written = !CognitiveStrategies.written;
                        // Keeps at least one answer type on. For example, with written off,
                        // unchecking Oral flips oral to false, so this branch sets it back to
                        // true.
                        if (!CognitiveStrategies.oral & !CognitiveStrategies.written)
                        {
                                CognitiveStrategies.oral=true; 
                                // Re-checking the box fires a nested event that flips oral to
                                // false again. That nested call finds both fields false, sets oral
                                // true once more, and its setSelected(true) changes nothing, so
                                // the chain stops with oral true and the box checked.
                                gesprAnt.setSelected(true);
                        }
                 }        
        }
    }// end CheckBoxListener

    /**
     * A single listener serves every radio button and the three push buttons, and switches on the
     * action command string set in the constructor.
     */
    class ButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            // Scratch integer used by both the save and the load branches. When loading, its value
            // deliberately carries over from one token to the next.
            int helpVar;
            String cmd = event.getActionCommand();
            switch (cmd) {
                case "niv1":
                    CognitiveStrategies.niv=1;
                    break;
                case "niv2":
                    CognitiveStrategies.niv=2;
                    break;
                case "niv3":
                    CognitiveStrategies.niv=3;
                    break;
                case "niv4":
                    CognitiveStrategies.niv=4;
                    break;
                case "niv5":
                    CognitiveStrategies.niv=5;
                    break;
                case "niv6":
                    CognitiveStrategies.niv=6;
                    break;
                case "niv7":
                    CognitiveStrategies.niv=7;
                    break;
                case "niv8":
                    CognitiveStrategies.niv=8;
                    break;
                case "niv9":
                    CognitiveStrategies.niv=9;
                    break;
                case "nP":
                    CognitiveStrategies.prot=0;
                    break;
                case "kP":
                    CognitiveStrategies.prot=1;
                    break;
                case "aP":
                    CognitiveStrategies.prot=2;
                    break;
                case "oD":
                    CognitiveStrategies.turn=false;
                    break;
                case "mD":
                    CognitiveStrategies.turn=true;
                    break;
                case "Ha":
                    CognitiveStrategies.behind=false;
                    break;
                case "He":
                    CognitiveStrategies.behind=true;
                    break;
                case "dS":
                    // spontan is stored in seconds; MyThread converts it to milliseconds.
                    CognitiveStrategies.spontan=30;
                    break;
                case "eM":
                    CognitiveStrategies.spontan=60;
                    break;
                case "zM":
                    CognitiveStrategies.spontan=120;
                    break;
                case "dM":
                    CognitiveStrategies.spontan=180;
                    break;
                case "fM":
                    CognitiveStrategies.spontan=300;
                    break;
                case "kS":
                    // Gives MyThread a threshold of 32,767,000 ms, about nine hours.
                    CognitiveStrategies.spontan=32767;
                    break;
                case "na":
                    CognitiveStrategies.analyse=false;
                    break;
                case "aa":
                    CognitiveStrategies.analyse=true;
                    break;
                case "mpA":
                    CognitiveStrategies.positive=true;    
                    break;
                case "opA":
                    CognitiveStrategies.positive=false;
                    break;
                case "mKF":
                    CognitiveStrategies.done=true;
                    break;
                    case "oKF":
                        CognitiveStrategies.done=false;
                        break;
                    case "indspeich":
                        {
                            // AWT FileDialog needs a Frame owner, so a hidden frame is created for
                            // it and disposed once the modal dialog returns.
                            JFrame unsichtbarWindow =new JFrame();                    
                            unsichtbarWindow.setVisible(false);
                            FileDialog file = new FileDialog(unsichtbarWindow,"Personal settings",FileDialog.SAVE);
                            File indEinstOutPathName;
                            FileWriter fstream;
                            // Starts the dialog with an empty name, so no earlier file name is
                            // suggested.
                            file.setFile("");
                            file.setVisible(true);
                            unsichtbarWindow.dispose();
                            // getFile returns null when the dialog is cancelled; in that case
                            // nothing is written.
                            if (file.getFile()!=null)
                            {
                                String indEinstPathNameString= file.getDirectory() + file.getFile();
                                // strip the extension of the chosen file name only, not dots in the directory
                                int nameStart = indEinstPathNameString.length() - file.getFile().length();
                                // The search starts where the file name begins. For example,
                                // directory /home/u/v1.2/ with file prof.txt gives
                                // /home/u/v1.2/prof, and a name like a.b.txt is cut at its first
                                // dot, giving a.
                                if (indEinstPathNameString.indexOf(".", nameStart) >= 0)
                                {
                                    indEinstPathNameString=indEinstPathNameString.substring(0, indEinstPathNameString.indexOf(".", nameStart));
                                }
                                // The fixed extension matches the filter used when loading.
                                indEinstPathNameString=indEinstPathNameString + ".TkSi";
                                indEinstOutPathName = new File(indEinstPathNameString);
                                boolean erfolg;
                                try
                                {
                                    // FileWriter without the append flag replaces any existing
                                    // file of that name.
                                    fstream = new FileWriter(indEinstOutPathName);                            
                                    // Closing the BufferedWriter also closes fstream. A failure to
                                    // open or write goes to the IOException catch below.
                                    try (BufferedWriter profilWriter = new BufferedWriter(fstream)) {
                                        String helpVarString;

                                        // The file holds ten integers, each followed by one space,
                                        // in the order niv, prot, turn, behind, oral, written,
                                        // spontan, analyse, positive, done. For example, "4 1 1 0
                                        // 1 0 60 1 1 1 ". The load branch reads them in exactly
                                        // this order.
                                        helpVarString= String.valueOf(CognitiveStrategies.niv);
                                        profilWriter.write(helpVarString  + " ");

                                        helpVarString= String.valueOf(CognitiveStrategies.prot);
                                        profilWriter.write(helpVarString  + " ");

                                        // Booleans are written as 0 for false and 1 for true.
                                        if (!CognitiveStrategies.turn)
                                            helpVar = 0;
                                        else 
                                            helpVar = 1;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");

                                        if (!CognitiveStrategies.behind)
                                            helpVar = 0;
                                        else 
                                            helpVar = 1;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");
                                        
                                        if (!CognitiveStrategies.oral)
                                            helpVar = 0;
                                        else
                                            helpVar = 1;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");
                             
                                        if (!CognitiveStrategies.written)
                                            helpVar = 0;
                                        else 
                                            helpVar = 1;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");

                                        helpVarString= String.valueOf(CognitiveStrategies.spontan);
                                        profilWriter.write(helpVarString  + " "); 

                                        if (!CognitiveStrategies.analyse)
                                            helpVar = 0;
                                        else 
                                            helpVar = 1;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");

                                        if (!CognitiveStrategies.positive)
                                            helpVar = 0;
                                        else 
                                            helpVar = 1;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");

                                        // The test is written the other way round, but the
                                        // encoding is the same: 1 means done true.
                                        if (CognitiveStrategies.done)
                                            helpVar = 1;
                                        else 
                                            helpVar = 0;
                                        helpVarString= String.valueOf(helpVar);
                                        profilWriter.write(helpVarString  + " ");
                                    }
                                    // Reached only if every write and the closing of the writer
                                    // succeeded.
                                    erfolg = true;
                                }
                                catch (IOException e)
                                {
                                    System.err.println("Could not create file");
                                    erfolg = false;
                                }
                                if (!erfolg)
                                {
                                    JOptionPane.showMessageDialog(null, "The personal settings could not be saved.");
                                }
                            }  
                            
                            break;
                        }
                    // This case has no braces, so its locals live in the switch scope. The save
                    // case wraps its own locals of the same names in a block, so the two do not
                    // clash.
                    case "ineinles":
                        JFrame unsichtbarWindow = new JFrame();                    
                        unsichtbarWindow.setVisible(false);
                        FileDialog file = new FileDialog(unsichtbarWindow,"Personal settings",FileDialog.LOAD);
                        
                        // The filter keeps only names ending exactly in TkSi, case-sensitive.
                        file.setFilenameFilter(new FilenameFilter()
                        {
                            @Override //FilenameFilter
                            public boolean accept(File dir, String name)
                            {
                                String extensions[] = {"TkSi"};
                                for (String extension : extensions)
                                {
                                    if ( name.endsWith(extension))
                                    return (true);
                                }
                                return (false);
                            }
                        });
                        file.setVisible(true);
                        unsichtbarWindow.dispose();
                        if (file.getFile()!=null)
                        {
                            String indEinstPathNameString= file.getDirectory() + file.getFile();
                            File indEinstInPathName = new File(indEinstPathNameString);
                            boolean error;
                            // try-with-resources closes the reader on both success and failure.
                            try (BufferedReader br = new BufferedReader(new FileReader(indEinstInPathName)))
                            {
                                // Starting at 0 means a missing or non-numeric turn entry reads as
                                // false.
                                helpVar=0;
                                // StreamTokenizer splits on whitespace and parses numbers into the
                                // double nval; the casts below truncate them to int.
                                StreamTokenizer st = new StreamTokenizer(br);
                                // Each switch consumes one token. Only a number changes state; a
                                // word or end of file leaves the target as it was, so a short file
                                // keeps the current niv, prot and spontan values.
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: CognitiveStrategies.niv=(int)st.nval; break;
                                }
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: CognitiveStrategies.prot=(int)st.nval; break;
                                }
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                // For booleans, a non-numeric token leaves helpVar holding the
                                // previous flag, so that flag is copied. For example, the file "3
                                // 2" sets niv 3 and prot 2, sets every boolean false, and leaves
                                // spontan unchanged.
                                CognitiveStrategies.turn=helpVar!=0;
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                CognitiveStrategies.behind=helpVar!=0;
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                CognitiveStrategies.oral=helpVar!=0;
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                CognitiveStrategies.written=helpVar!=0;
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: CognitiveStrategies.spontan=(int)st.nval; break;
                                }
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                CognitiveStrategies.analyse=helpVar!=0;
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                CognitiveStrategies.positive=helpVar!=0;
                                switch (st.nextToken())
                                {
                                    case StreamTokenizer.TT_EOF: break;
                                    case StreamTokenizer.TT_WORD: break;
                                    case StreamTokenizer.TT_EOL: break;
                                    case StreamTokenizer.TT_NUMBER: helpVar=(int)st.nval; break;
                                }
                                // Only the value 1 counts as true here, whereas the other flags
                                // treat any non-zero value as true; a stored 2 gives done false.
                                CognitiveStrategies.done=helpVar==1;
                                error = false;
                            }
                            catch (IOException ignored)
                            {
                                // Covers a missing or unreadable file, since FileReader and
                                // nextToken can both throw IOException. Nothing is clicked in that
                                // case.
                                error = true;
                             }

                            if(error)
                            {
                                JOptionPane.showMessageDialog(null, "The personal settings could not be read.");
                            }
                            else
                            {
                                // doClick selects each button and fires ButtonListener, which
                                // stores the same value again. niv must be 1 to 9 and prot 0 to 2,
                                // because they index the arrays directly.
                                niveauButton[CognitiveStrategies.niv-1].doClick();
                                protocolButton[CognitiveStrategies.prot].doClick();
                                if (!CognitiveStrategies.turn)
                                {
                                    turnButton[0].doClick();
                                }
                                else
                                {
                                    turnButton[1].doClick();
                                 }
                                if (!CognitiveStrategies.behind)
                                {
                                        behindButton[0].doClick();
                                }
                                else
                                {
                                        behindButton[1].doClick();
                                 }
                                // do not invoke listener!!
                                checkboxListenerActive=false;
                                // CheckBoxListener flips fields rather than reading the boxes, and
                                // setSelected fires an item event when the state changes. With the
                                // gate on, loading oral true into an unchecked box would flip oral
                                // back to false. The at-least-one rule is not applied here, so a
                                // file with both values 0 leaves both boxes unchecked.
                                gesprAnt.setSelected(CognitiveStrategies.oral);
                                geschrAnt.setSelected(CognitiveStrategies.written);
                                checkboxListenerActive=true;
                                // A spontan value not in this list clicks no button. The previous
                                // time button stays selected while the field holds the loaded
                                // value.
                                switch (CognitiveStrategies.spontan)       
                                {
                                    case 30:
                                             timeButton[0].doClick();
                                             break;
                                    case 60: 
                                             timeButton[1].doClick();
                                             break;
                                    case 120: 
                                             timeButton[2].doClick();
                                             break;
                                    case 180: 
                                             timeButton[3].doClick();
                                             break;
                                    case 300: 
                                             timeButton[4].doClick();
                                             break;
                                    case 32767: 
                                             timeButton[5].doClick();
                                             break;
                                }
                                if (!CognitiveStrategies.analyse)
                                {    
                                        analyseButton[0].doClick();
                                }
                                else
                                {
                                        analyseButton[1].doClick();
                                 }
                                if (!CognitiveStrategies.positive)
                                {
                                        // For positive, index 1 is the false button, following the
                                        // reversed order of that pair.
                                        positiveButton[1].doClick();
                                }
                                else
                                {
                                        positiveButton[0].doClick();
                                }
                                if (CognitiveStrategies.done)
                                {
                                        fertigButton[0].doClick();
                                }
                                else
                                {
                                        fertigButton[1].doClick();
                                 }
                            }
                        }
                        break;
                case "start":
                    int i, j;
                    // Clears the 2 by 47 Fertig.errorCount table before each run.
                    for (i=0;i<2;i++)
                    {
                        for(j=0;j<47;j++)
                        {
                            Fertig.errorCount[i][j] = 0;
                        }
                    }
                    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                    int screenX = (int)d.getWidth();
                    int screenY = (int)d.getHeight();
                    // vf starts at 13 and steps down by one for each band the screen falls below;
                    // each band is 114 px narrower and 74 px shorter. Later tests override earlier
                    // ones, and either dimension alone triggers a step. For example, 1280x800:
                    // width below 1480 gives 12, below 1366 gives 11, height below 812 gives 10,
                    // and neither 1138 nor 738 applies, so vf is 10.
                    TkSPanel.vf=13;
                    if ((screenX < 1480) | (screenY < 960))
                    {
                        TkSPanel.vf=12;
                    }
                    if ((screenX < 1366) | (screenY < 886))
                    {
                        TkSPanel.vf=11;
                    }
                    if ((screenX < 1252) | (screenY < 812))
                    {
                        TkSPanel.vf=10;
                    }
                    if ((screenX < 1138) | (screenY < 738))
                    {
                        TkSPanel.vf=9;
                    }
                    if ((screenX < 1024) | (screenY < 664))
                    {
                        TkSPanel.vf=8;
                    }
                    if ((screenX < 910) | (screenY < 590))
                    {
                        TkSPanel.vf=7;
                    }
                    if ((screenX < 796) | (screenY < 516))
                    {
                        TkSPanel.vf=6;
                    }
                    if ((screenX < 682) | (screenY < 442))
                    {
                        TkSPanel.vf=5;
                    }
                    
                    // Called before the protocol header below, which records TkSPanel.modSet.
                    TkSPanel.chooseNewMod(true);
                    // If prot is non-zero and the file dialog is cancelled, protOutPathName keeps
                    // whatever value it had before.
                    if (CognitiveStrategies.prot != 0)
                    {
                        newProtocol();
                    }
                    else
                    {
                        protOutPathName = null;
                    }
                    // The protocol strings are RTF fragments, where \par starts a paragraph. The
                    // number written is vf-4, so vf 5 to 13 appears as 1 to 9; the 1280x800
                    // example gives 6.
                    writeProt("\\par Screen size: " + (TkSPanel.vf - 4), false);
                    writeProt("\\par ", false);
                    writeProt("\\par \\plain\\f3\\fs24\\i Training on the level " + CognitiveStrategies.niv + "\\plain\\f5\\fs20", false);
                    writeProt("\\par ", false);
                    writeProt("\\par Model 1: " + TkSPanel.modSet, false);
                    writeProt("\\par ", false);
                    tksWindow = new JFrame();
                    tksWindow.setLocation(0,0);
                    // The size holds where no window manager maximizes the frame.
                    tksWindow.setSize(screenX, screenY);
                    // Maximizing covers the whole screen where a window manager honours it; the
                    // setSize above covers the case where it does not.
                    tksWindow.setExtendedState(Frame.MAXIMIZED_BOTH);  // full Screen
                    // setUndecorated must be called before the frame becomes displayable, so it
                    // has to come before setVisible.
                    tksWindow.setUndecorated(true); // ohne Rand
                    tksWindow.add(new TkSPanel());
                    tksWindow.setVisible(true);
                    
                    // The timer state is set after the window is shown and before the thread
                    // starts, so the first idle interval is measured from this moment.
                    notYetSignal = true;
                    startCountTime = Calendar.getInstance().getTimeInMillis();
                    // Resets Fertig.performance before each run.
                    Fertig.performance = 0;
                    // Taken at the same moment as startCountTime, and stored separately in
                    // TkSPanel.solutTime.
                    TkSPanel.solutTime = Calendar.getInstance().getTimeInMillis(); //  Bench for calculation of the solution-time
                    // Each Start creates a new thread. It keeps running until notYetSignal becomes
                    // false.
                    MyThread thread = new MyThread();
                    thread.start(); 
            }
        }
    } // end class ButtonListener

    /**
     * Asks for a base file name, builds a time-stamped .rtf path, and writes the RTF header
     * through writeProt. Nothing changes if the dialog is cancelled.
     */
    public void newProtocol()
    {
        JFrame unsichtbarWindow = new JFrame();
        unsichtbarWindow.setVisible(false);
        // Dots and dashes separate the date and time parts, so the stamp contains no characters
        // that file systems commonly reject.
        DateFormat formater1 = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
        Calendar cal = Calendar.getInstance();
        // The stamp is the moment the dialog opened, not the moment the file was chosen.
        remainDate=cal.getTime();
        String protOutPathNameString;
        String shortPathNameString;
        FileDialog file;
        file=new FileDialog(unsichtbarWindow,"Protocols", FileDialog.SAVE);
        file.setFile("");
        file.setVisible(true);
        unsichtbarWindow.dispose();
        shortPathNameString= file.getDirectory() + file.getFile();
        // Cancelling leaves protOutPathName and remainTime untouched.
        if (file.getFile()!=null)
        {
            // strip the extension of the chosen file name only, not dots in the directory
            int nameStart = shortPathNameString.length() - file.getFile().length();
            // For example, a chosen name of run.txt in /p/ gives /p/run, followed by the stamp and
            // .rtf; dots in the directory are not affected.
            if (shortPathNameString.indexOf(".", nameStart) >= 0)
            {
                shortPathNameString=shortPathNameString.substring(0, shortPathNameString.indexOf(".", nameStart));
            }
            protOutPathNameString=shortPathNameString + formater1.format(remainDate) + ".rtf";
            protOutPathName = new File(protOutPathNameString);
            // Opens the RTF document and declares its font table; fonts f3 and f5 are the ones the
            // heading and body lines switch between.
            writeProt("{\\rtf1\\ansi\\ansicpg1252\\deff0\\deftab720{\\fonttbl{\\f0\\fswiss MS Sans Serif;}{\\f1\\froman\\fcharset2 Symbol;}{\\f2\\fmodern\\fprq1 Fixedsys;}{\\f3\\fmodern\\fprq1 FixedSys;}{\\f4\\fswiss\\fprq2 MS Sans Serif;}{\\f5\\fmodern COURIER;}{\\f6\\fmodern\\fprq1 COURIER;}{\\f7\\fmodern\\fprq1 Courier;}{\\f8\\fswiss\\fprq2 MS Sans Serif;}{\\f9\\fswiss\\fprq2 System;}}", false);
            // The colour table has a single entry, black.
            writeProt("{\\colortbl\\red0\\green0\\blue0;}", false);  
            // Sets the default language and resets to plain f5 at size 20 half-points, which every
            // later line returns to.
            writeProt("\\deflang2055\\pard\\plain\\f5\\fs20", false);  
            writeProt("\\par \\plain\\f3\\fs28\\b Training of Cognitive Strategies\\plain\\f5\\fs20", false);
            writeProt("\\par", false);
            writeProt("\\par New protocol established (Version 3.1.0): ", false);
            // A backslash would start an RTF control word, so the displayed path uses forward
            // slashes. protOutPathName was already built from the original string, so the file
            // itself is unaffected.
            if (protOutPathNameString.contains("\\"))
            {
                protOutPathNameString=protOutPathNameString.replace("\\", "/");    
            }
            writeProt(protOutPathNameString, false);
            writeProt("\\par", false);
            // Set only after the header writes, so a failure while writing the header shows a
            // message only if a previous protocol left this flag true.
            newProt = true;
            // Baseline for the time difference printed by the first timed entry.
            remainTime=Calendar.getInstance().getTime();
       }
    }
          
    /**
     * Opens the protocol file in append mode, writes one fragment, and closes it again on each
     * call, so no file handle stays open between entries. When zeit is true, a clock line and the
     * time since the previous timed entry are written before the text.
     */
    public static void writeProt(String protText, boolean zeit)
    {
        Writer fileWriter = null;
        Date time = Calendar.getInstance().getTime();
        // Quoted parts of the pattern are literal text. Only hours, minutes and seconds are
        // formatted.
        DateFormat formater = new SimpleDateFormat("HH 'o´clock' mm 'minute(s)' ss 'second(s)'");
                
        // Nothing is written until newProtocol has picked a file. A start with prot 0 clears the
        // file, so it writes no protocol lines.
        if (protOutPathName != null)
        {
            try   {
                // The true flag appends, so the header and all later entries accumulate in one
                // file.
                fileWriter = new FileWriter(protOutPathName, true);
                if (zeit)
                {
                    fileWriter.write("\\par " + formater.format(time));
                    // write tenths of a second since the last timed entry
                    long diffTime = time.getTime()-remainTime.getTime();
                    // The integer division truncates before Math.round, so 2345 ms gives 23
                    // tenths. remainTime must already be set, which newProtocol does.
                    fileWriter.write(" - Difference of time: " + Math.round(diffTime/100)+" tenth(s) of a second");
                    // Each timed entry measures from the previous timed entry; untimed writes do
                    // not move the baseline.
                    remainTime=time;
                }
                fileWriter.write(protText);
            } 
            catch (IOException ex)
            {
                // Shows the message once, then clears newProt so later failures stay silent until
                // a new protocol is created.
                if (newProt)
                {
                    newProt=false;
                    JOptionPane.showMessageDialog(null, "There are no entries made into the protocol.");
                }
            }
            finally
            {
                // The writer is closed even after a failed write; an error from close is ignored.
                try 
                {
                    if (fileWriter != null)
                    {
                        fileWriter.close();
                    }
                } catch (IOException ignored)
                {                            
                }
            } 
        }     
    } // end writeProt, Protocol writing
    
/**
 * Polls the clock in a loop without sleeping, checking whether spontan seconds have passed since
 * startCountTime.
 */
public class MyThread extends Thread
{
    @Override
    public void run()
    {
       // notYetSignal is read again on every pass, so setting it false from another thread ends
       // the loop on its next check.
       while (notYetSignal)
       {
           long idleCountTime = Calendar.getInstance().getTimeInMillis();

           // spontan*1000 is an int; for example, 60 gives 60,000 ms and 32767 gives 32,767,000,
           // which still fits in an int. It fires only once the elapsed time exceeds the threshold
           // and timerActive is true.
           if ((idleCountTime - startCountTime > CognitiveStrategies.spontan*1000) & timerActive)
           {
              // Resetting the start time before the call means the next firing comes a full
              // interval later. With spontan 30, it fires again only after another 30,000 ms
              // without a reset.
              startCountTime = Calendar.getInstance().getTimeInMillis();
              Fertig.evaluateResp(true, true);
           }
        }
    }
}

}   // end MainPanel
