/*
 * Draws a four-seat card table in a fixed-size Swing window: the user's seat with five clickable
 * cards, three computer seats, the pot, a log console, the bet controls and a speed slider. The
 * game model drives the display through the public draw methods (hands, moves, pot, dealer,
 * winnings, ranking, busted players), and opens the user's turn through drawUTurn or
 * drawUExchange. Those two methods enable the controls, and each play handler then writes a
 * PlayerMove or an exchanged Hand into the shared GameState and clears the user-is-playing flag.
 * createAndShowGUI must run before any button, slider, window event or startGame, because every
 * one of them reads aGame or aGameState. The card flags, saved icons, exchangeFlag and the min/max
 * money fields are shared state between the click handlers and the draw methods.
 */
package ui;

import ai.Decider;
import ai.LazyAI;
import ai.NormalAI;
import ai.PlayerAI;

import game.GameEvent;
import game.GameEvent.Event;
import game.GameModel;
import game.GameState;
import game.GameState.Tag;
import game.Money;
import game.Player;
import game.PlayerMove;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import util.Card;
import util.CardImages;
import util.Hand;

/*
 * A graphical user interface for game interaction.
 */
public class GUI extends JFrame {

    /**
     * Stake given to each of the four players that startGame creates; the money fields show this
     * amount once the players are added.
     */
    private static final int INITIAL_MONEY_AMOUNT = 1000; //Starting money of each player :

    //VARIABLES:
    private static final long serialVersionUID = 1L;
    /**
     * Root pane that holds the table picture, every seat pane, the bet panel, the console and the
     * win and ranking pop-ups; every child is placed with absolute bounds, so no layout manager
     * moves them.
     */
    private JLayeredPane GameLayeredPane;
    private JButton btnAllIn;
    private JButton btnMin;
    private JButton btnPot;
    private JLabel lblCard1;
    private JLabel lblCard2;
    private JLabel lblCard3;
    private JLabel lblCard4;
    private JLabel lblCard5;
    /**
     * The user's seat: five card labels, the move label, the Ok button and the money field.
     * drawPMove, drawUTurn and drawUExchange give it a white border to show whose turn it is.
     */
    private JLayeredPane humanLayeredPane;
    /**
     * Its label is set to "Bid" or "Raise" by drawUTurn, and its handler picks the BID or RAISE
     * move from that label, so the two must stay in step.
     */
    private JButton btnBidRaise;
    /**
     * Labelled "Check" when the highest bid is zero and "Call" otherwise; the handler reads the
     * label to choose the move.
     */
    private JButton btnCheck;
    private JButton btnFold;
    /**
     * Shown only while the user exchanges cards; its handler collects the cards marked face down
     * and hides it again.
     */
    private JButton btnOk;
    private JButton btnNewGame;
    private JButton btnQuit;
    private JButton btnGo;
    private JLabel lblP3Move;
    private JLabel lblP3Action;
    private JLabel lblP4Action;
    private JLabel lblP4Move;
    private JLabel lblP2Action;
    private JLabel lblP2Move;
    private JLabel lblP3Image;
    private JLabel lblP3Name;
    private JLabel lblP4Name;
    private JLabel lblP2Name;
    private JLabel lblP4Image;
    private JLabel lblP2Image;
    private JLayeredPane menuLayeredPane;
    private JLayeredPane betLayeredPane;
    /**
     * Seat panes for players 3, 4 and 2 hold each computer player's name, avatar, action label,
     * move label and money; players 2 and 4 keep their cards directly on the root pane instead.
     */
    private JLayeredPane lypP3;
    private JLayeredPane lypP4;
    private JLayeredPane lypP2;
    private JScrollBar jScrollBar1;
    private JScrollPane jScrollPane1;
    /**
     * Log console: sysOut appends lines here and a document listener keeps the caret at the end,
     * so the view follows the newest line.
     */
    private JTextArea txtOutput;
    private JTextField txtP3Money;
    private JTextField txtP4Money;
    private JTextField txtP2Money;
    private JTextField txtDollar;
    private JLabel lblSleep;
    private JLabel lblRound;
    private JLabel lblP3Card1;
    private JLabel lblP3Card2;
    private JLabel lblP3Card3;
    private JLabel lblP3Card4;
    private JLabel lblP3Card5;
    private JLabel lblP4Card1;
    private JLabel lblP2Card1;
    private JLabel lblP4Card2;
    private JLabel lblP2Card2;
    private JLabel lblP4Card3;
    private JLabel lblP2Card3;
    private JLabel lblP4Card4;
    private JLabel lblP2Card4;
    private JLabel lblP4Card5;
    private JLabel lblP2Card5;
    /**
     * Shows "$" followed by the pot; the POT button reads this text back by dropping its first
     * character, so drawPot's format has to stay as it is.
     */
    private JTextField txtPot;
    /**
     * Chooses the amount to play; drawUTurn resets its range to the user's minimum and maximum
     * totals on every turn.
     */
    private JSlider sldMoney;
    /**
     * Speed control from 0 to 2000; the model receives the maximum minus the value as its delay,
     * so moving the knob right makes the game faster.
     */
    private JSlider sldSleep;
    private JLabel tableLabel;
    /**
     * Amount the user is about to play, written by the slider, the MIN/POT/ALL-IN buttons or
     * typing, and read only by the Bid/Raise handler.
     */
    private JTextField txtMoveMoney;
    private JTextField txtPMoney;
    private JLabel lblPMove;
    private JTextField txtRound;
    /**
     * Dealer marker; it joins the root pane only when drawDealer first places it next to a seat.
     */
    private JLabel lblDealer;
    //PRIVATE VARIABLES:
    private boolean card5Visible = true;
    /**
     * Each cardNVisible flag is true while card N of the user's hand is face up and false while it
     * is marked for exchange; the Ok handler sends exactly the cards whose flag is false, and
     * drawUTurn sets all five back to true.
     */
    private boolean card4Visible = true;
    private boolean card3Visible = true;
    private boolean card2Visible = true;
    private boolean card1Visible = true;
    /**
     * Face icon saved when a card is turned down, so a second click can restore it; drawHand also
     * refreshes these for player 1 before drawing.
     */
    private Icon card5Prev;
    private Icon card4Prev;
    private Icon card3Prev;
    private Icon card2Prev;
    private Icon card1Prev;
    /**
     * Model and its shared state, both null until createAndShowGUI; user moves and exchanges reach
     * the game by being stored in aGameState.
     */
    private GameModel aGame;
    private GameState aGameState;
    /**
     * Upper limit for the amount field, set by drawUTurn as the money left plus what is already
     * bet this round; the Bid/Raise handler rejects anything above it.
     */
    private Money maxPlayMoney;
    /**
     * Lower limit for the amount field, set by drawUTurn from the ante or from twice the highest
     * bid.
     */
    private Money minPlayMoney;
    /**
     * The user's hand, stored by drawUExchange; the Ok handler walks it in order, so the Nth card
     * matches lblCardN.
     */
    private Hand hand;
    /**
     * True from drawUExchange until a valid Ok; while it is false, clicks on the user's cards do
     * nothing.
     */
    private boolean exchangeFlag = false;
    private JLabel lblWin;
    private JLabel lblClickHere;
    private JLabel ranking;
    private JLabel ranking1;
    private JLabel ranking2;
    private JLabel ranking3;
    private JLabel ranking4;
    private JLabel lblGameOver;
    private JLabel rankingLabel;
    /**
     * Ranking and win pop-ups; drawRanking and drawPWinMoney replace them with new panes on each
     * call.
     */
    private JLayeredPane Paneranking;
    private JLayeredPane Panewin;

    /**
     * Creates new form GUI
     */
    public GUI() {
        // Builds and lays out the components only; aGame and aGameState stay null until
        // createAndShowGUI is called.
        initComponents();
    }

    /*
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every component is created before any is configured, because the listeners and later
        // setup steps refer to other fields.
        GameLayeredPane = new JLayeredPane();
        humanLayeredPane = new JLayeredPane();
        lblCard5 = new JLabel();
        lblCard4 = new JLabel();
        lblCard3 = new JLabel();
        lblCard2 = new JLabel();
        lblCard1 = new JLabel();
        btnGo = new JButton();
        lypP3 = new JLayeredPane();
        lblP3Card5 = new JLabel();
        lblP3Card4 = new JLabel();
        lblP3Card3 = new JLabel();
        lblP3Card2 = new JLabel();
        lblP3Card1 = new JLabel();
        lblP3Move = new JLabel();
        txtP3Money = new JTextField();
        lblP3Name = new JLabel();
        lblP3Image = new JLabel();
        lblP3Action = new JLabel();
        betLayeredPane = new JLayeredPane();
        btnBidRaise = new JButton();
        btnCheck = new JButton();
        btnFold = new JButton();
        btnOk = new JButton();
        txtMoveMoney = new JTextField();
        sldMoney = new JSlider();
        sldSleep = new JSlider();
        btnPot = new JButton();
        btnMin = new JButton();
        btnAllIn = new JButton();
        lypP4 = new JLayeredPane();
        lblP4Name = new JLabel();
        lblP4Image = new JLabel();
        lblP4Action = new JLabel();
        lblP4Move = new JLabel();
        txtP4Money = new JTextField();
        lblP4Card5 = new JLabel();
        lblP4Card4 = new JLabel();
        lblP4Card3 = new JLabel();
        lblP4Card2 = new JLabel();
        lblP4Card1 = new JLabel();
        txtPot = new JTextField();
        lypP2 = new JLayeredPane();
        lblP2Name = new JLabel();
        lblP2Image = new JLabel();
        lblP2Action = new JLabel();
        lblP2Move = new JLabel();
        txtP2Money = new JTextField();
        jScrollPane1 = new JScrollPane();
        txtOutput = new JTextArea();
        jScrollBar1 = new JScrollBar();
        lblP2Card1 = new JLabel();
        lblP2Card2 = new JLabel();
        lblP2Card3 = new JLabel();
        lblP2Card4 = new JLabel();
        lblP2Card5 = new JLabel();
        tableLabel = new JLabel();
        menuLayeredPane = new JLayeredPane();
        btnNewGame = new JButton();
        btnQuit = new JButton();
        txtPMoney = new JTextField();
        lblPMove = new JLabel();
        txtDollar = new JTextField();
        lblSleep = new JLabel();
        lblRound = new JLabel();
        txtRound = new JTextField();
        lblDealer = new JLabel();
        Paneranking = new JLayeredPane();

        //FRAME SETTINGS:
        setTitle("Ultimate Poker by Alex Martin et Sam Tremblay");
        // Closing the window exits the program; the window listener added below handles the
        // closing event as well.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBackground(new Color(204, 204, 204));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setForeground(Color.white);
        // The window cannot be resized, because every child is placed at fixed pixel coordinates
        // inside a 1024 by 768 picture.
        setMinimumSize(new Dimension(1024, 768));
        setResizable(false);

        GameLayeredPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // On close the user-playing flag is cleared, just as the play handlers do when a turn
        // ends, and the model is asked to abort; aGameState must already be set.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }

            //Executed when the window is closed :
            private void formWindowClosing(WindowEvent evt) {
                aGameState.setUserIsPlaying(false);
                aGame.abort();
                aGame.abort();
            }
        });

        /* ######################## card composition ######################## */

        lblCard5.setIcon(null);
        // Each card label sends its clicks to its own lblCardNmousePressed handler, which does
        // nothing unless an exchange is under way.
        lblCard5.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                lblCard5mousePressed(evt);
            }
        });

        // Cards are 73 by 97 pixels and spaced 50 pixels apart, so they overlap. y = 20 is the
        // resting row that drawUTurn tests for when it lowers cards raised for exchange.
        lblCard5.setBounds(220, 20, 73, 97);
        humanLayeredPane.add(lblCard5, JLayeredPane.DEFAULT_LAYER);

        lblCard4.setIcon(null);
        lblCard4.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                lblCard4mousePressed(evt);
            }
        });

        lblCard4.setBounds(170, 20, 73, 97);
        humanLayeredPane.add(lblCard4, JLayeredPane.DEFAULT_LAYER);

        lblCard3.setIcon(null);
        lblCard3.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                lblCard3mousePressed(evt);
            }
        });

        lblCard3.setBounds(120, 20, 73, 97);
        humanLayeredPane.add(lblCard3, JLayeredPane.DEFAULT_LAYER);

        lblCard2.setIcon(null);
        lblCard2.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                lblCard2mousePressed(evt);
            }
        });

        lblCard2.setBounds(70, 20, 73, 97);
        humanLayeredPane.add(lblCard2, JLayeredPane.DEFAULT_LAYER);

        lblCard1.setIcon(null);
        lblCard1.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                lblCard1mousePressed(evt);
            }
        });

        lblCard1.setBounds(20, 20, 73, 97);
        humanLayeredPane.add(lblCard1, JLayeredPane.DEFAULT_LAYER);

        humanLayeredPane.setBorder(null);
        // Places the user's seat near the bottom centre of the table; its card coordinates are
        // relative to this pane.
        humanLayeredPane.setBounds(345, 490, 314, 170);
        GameLayeredPane.add(humanLayeredPane, JLayeredPane.DEFAULT_LAYER);

        lblP3Card5.setIcon(null);
        // Player 3's cards sit 20 pixels apart inside the seat pane, so they overlap more than the
        // user's cards do.
        lblP3Card5.setBounds(130, 130, 73, 97);
        lypP3.add(lblP3Card5, JLayeredPane.DEFAULT_LAYER);

        lblP3Card4.setIcon(null);
        lblP3Card4.setBounds(110, 130, 73, 97);
        lypP3.add(lblP3Card4, JLayeredPane.DEFAULT_LAYER);

        lblP3Card3.setIcon(null);
        lblP3Card3.setBounds(90, 130, 73, 97);
        lypP3.add(lblP3Card3, JLayeredPane.DEFAULT_LAYER);

        lblP3Card2.setIcon(null);
        lblP3Card2.setBounds(70, 130, 73, 97);
        lypP3.add(lblP3Card2, JLayeredPane.DEFAULT_LAYER);

        lblP3Card1.setIcon(null);
        lblP3Card1.setBounds(50, 130, 73, 97);
        lypP3.add(lblP3Card1, JLayeredPane.DEFAULT_LAYER);

        lblP3Move.setFont(new Font("Arial", Font.PLAIN, 11));
        lblP3Move.setHorizontalAlignment(SwingConstants.CENTER);
        lblP3Move.setForeground(new Color(255, 255, 255));
        lblP3Move.setText("");
        lblP3Move.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblP3Move.setPreferredSize(new Dimension(58, 20));
        lblP3Move.setBounds(20, 80, 100, 20);
        lypP3.add(lblP3Move, JLayeredPane.DEFAULT_LAYER);

        txtP3Money.setFont(new Font("Arial", Font.BOLD, 16));
        txtP3Money.setHorizontalAlignment(SwingConstants.CENTER);
        txtP3Money.setOpaque(false);
        txtP3Money.setBorder(null);
        txtP3Money.setForeground(new Color(255, 255, 255));
        txtP3Money.setText("$0");
        txtP3Money.setFocusable(false);
        txtP3Money.setBounds(130, 110, 80, 20);
        // The money field goes on the palette layer so it paints above the default-layer labels it
        // overlaps.
        lypP3.add(txtP3Money, JLayeredPane.PALETTE_LAYER);

        lblP3Name.setFont(new Font("Arial", Font.BOLD, 14));
        lblP3Name.setHorizontalAlignment(SwingConstants.CENTER);
        lblP3Name.setText("");
        lblP3Name.setBounds(130, 15, 70, 17);
        lypP3.add(lblP3Name, JLayeredPane.DEFAULT_LAYER);

        // Avatar images are loaded from the classpath through getResource, so these files must be
        // packaged with the classes or the icon cannot be built.
        lblP3Image.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/waitingF_s.png")));
        lblP3Image.setPreferredSize(new Dimension(53, 50));
        lblP3Image.setBounds(130, 30, 80, 80);
        lypP3.add(lblP3Image, JLayeredPane.DEFAULT_LAYER);

        lblP3Action.setFont(new Font("Arial", Font.ITALIC, 11));
        lblP3Action.setHorizontalAlignment(SwingConstants.CENTER);
        lblP3Action.setForeground(new Color(255, 255, 255));
        lblP3Action.setText("Is waiting...");
        lblP3Action.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblP3Action.setPreferredSize(new Dimension(58, 20));
        lblP3Action.setBounds(20, 50, 100, 20);
        lypP3.add(lblP3Action, JLayeredPane.DEFAULT_LAYER);

        lypP3.setBounds(375, 0, 250, 250);
        lypP3.setBorder(null);
        GameLayeredPane.add(lypP3, JLayeredPane.DEFAULT_LAYER);

        /* ######################## controls ######################## */

        betLayeredPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        btnBidRaise.setFont(new Font("Arial", Font.PLAIN, 11));
        btnBidRaise.setText("Bid");
        btnBidRaise.setBounds(10, 100, 100, 23);
        // The play buttons start disabled; only drawUTurn enables them and every play handler
        // disables them again.
        btnBidRaise.setEnabled(false);
        betLayeredPane.add(btnBidRaise, JLayeredPane.DEFAULT_LAYER);

        btnBidRaise.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnBidRaiseActionPerformed(evt);
            }

            //this method runs when the player has placed a bid :
            private void btnBidRaiseActionPerformed(ActionEvent evt) {
                String strCash;
                // Starts at zero; it is replaced by the parsed amount, and every rejected input
                // returns before the move is built.
                Money cashMoney = new Money(0.0);

                //si le premier caractère du montant écrit est un $ il est enlevé :
                if (txtMoveMoney.getText().startsWith("$")) {
                    strCash = txtMoveMoney.getText().substring(1);
                } else {
                    strCash = txtMoveMoney.getText();
                }
                // An empty amount shows the error box and returns, leaving the buttons enabled so
                // the user can try again.
                if (strCash == "") {
                    MessageBox.ok("The amount of money you are trying to play is invalid.", "Ultimate Poker");
                    return;
                }
                // Double.valueOf accepts text such as "12.5"; any other text raises
                // NumberFormatException and gets the same error box.
                try {
                    cashMoney = new Money(Double.valueOf(strCash));
                } catch (NumberFormatException e) {
                    MessageBox.ok("The amount of money you are trying to play is invalid.", "Ultimate Poker");
                    return;
                }
                // Rejects amounts above the user's total: with $300 left and $20 already bet,
                // maxPlayMoney is $320, so typing $400 is refused.
                if (cashMoney.compareTo(maxPlayMoney) > 0) {
                    MessageBox.ok("You wish you had that amount of money !", "Ultimate Poker");
                    return;
                }
                // Below the minimum is refused only when the amount is also below the maximum.
                // With a minimum of $100 and a maximum of $60, typing $60 passes both tests and
                // becomes an all-in-sized bid.
                if (cashMoney.compareTo(minPlayMoney) < 0 && cashMoney.compareTo(maxPlayMoney) < 0) {
                    MessageBox.ok("You must bet more than that!", "Ultimate Poker");
                    return;
                }

                //The move is sent to the game :
                if (btnBidRaise.getText() == "Bid") {
                    // The field holds the player's total for the round, but the move carries only
                    // the new money. Typing $80 with $20 already bet sends a move of $60. A raise
                    // carries the total itself, which is what the game reads for RAISE.
                    aGameState.setUserMove(new PlayerMove(Event.BID, aGameState.getUser().getTag(), null, cashMoney.subtract(aGameState.getUser().getBetMoney()), 0));
                } else {
                    // The raise carries the total typed, not the difference from what the player
                    // has already bet.
                    aGameState.setUserMove(new PlayerMove(Event.RAISE, aGameState.getUser().getTag(), null, cashMoney, 0));
                }
                // The three shortcut buttons and the play buttons are disabled first so a second
                // click cannot send another move; the move is stored before the flag is cleared,
                // the same order the Check and Fold handlers keep.
                btnAllIn.setEnabled(false);
                btnPot.setEnabled(false);
                btnMin.setEnabled(false);
                disablePlayButtons();
                aGameState.setUserIsPlaying(false);
            }
        });

        btnCheck.setFont(new Font("Arial", Font.PLAIN, 11));
        btnCheck.setText("Check");
        btnCheck.setBounds(120, 100, 80, 23);
        btnCheck.setEnabled(false);
        betLayeredPane.add(btnCheck, JLayeredPane.DEFAULT_LAYER);

        btnCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCheckActionPerformed(evt);
            }

            // Check, Call and capped Call are told apart by the button label and the user's money;
            // each sends one move and then closes the turn like the Bid handler.
            private void btnCheckActionPerformed(ActionEvent evt) {
                if (btnCheck.getText() == "Check") {
                    // "Check" is only shown when drawUTurn saw a highest bid of zero, so the
                    // amount sent here is that zero bid.
                    aGameState.setUserMove(new PlayerMove(Event.CHECK, aGameState.getUser().getTag(), null, aGameState.getHighestBid(), 0));
                } else if (aGameState.getHighestBid().subtract(aGameState.getUser().getBetMoney()).compareTo(aGameState.getUser().getMoney()) > 0) {
                    // When the amount still owed is more than the user has, the call carries all
                    // of the user's money: a highest bid of $200 with $50 already bet and $100
                    // left owes $150, so $100 is sent.
                    aGameState.setUserMove(new PlayerMove(Event.CALL, aGameState.getUser().getTag(), null, aGameState.getUser().getMoney(), 0));
                } else {
                    // Otherwise the call carries what the player adds now: the highest bid less
                    // what this player already bet in the round.
                    aGameState.setUserMove(new PlayerMove(Event.CALL, aGameState.getUser().getTag(), null, aGameState.getHighestBid().subtract(aGameState.getUser().getBetMoney()), 0));
                }
                btnAllIn.setEnabled(false);
                btnPot.setEnabled(false);
                btnMin.setEnabled(false);
                disablePlayButtons();
                aGameState.setUserIsPlaying(false);
            }
        });

        btnFold.setFont(new Font("Arial", Font.PLAIN, 11));
        btnFold.setText("Fold");
        btnFold.setBounds(210, 100, 70, 23);
        btnFold.setEnabled(false);
        betLayeredPane.add(btnFold, JLayeredPane.DEFAULT_LAYER);

        btnFold.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnFoldActionPerformed(evt);
            }

            // Folding needs no amount, so the move carries null money; the controls are disabled
            // before the move is stored.
            private void btnFoldActionPerformed(ActionEvent evt) {
                //Encode the player move :
                btnAllIn.setEnabled(false);
                btnPot.setEnabled(false);
                btnMin.setEnabled(false);
                disablePlayButtons();
                aGameState.setUserMove(new PlayerMove(Event.FOLD, aGameState.getUser().getTag(), null, null, 0));
                aGameState.setUserIsPlaying(false);
            }
        });

        txtMoveMoney.setFont(new Font("Arial", Font.PLAIN, 11));
        txtMoveMoney.setHorizontalAlignment(SwingConstants.CENTER);
        txtMoveMoney.setText("$0");
        txtMoveMoney.setBorder(BorderFactory.createEtchedBorder());
        txtMoveMoney.setBounds(10, 70, 270, 20);
        // The amount field stays disabled until drawUTurn enables it for the user's turn.
        txtMoveMoney.setEnabled(false);
        betLayeredPane.add(txtMoveMoney, JLayeredPane.DEFAULT_LAYER);

        //Slider selecting the amount of money to play :
        sldMoney.setMinimum(0);
        // This starting range only matters before the first turn; drawUTurn sets the real range
        // each time.
        sldMoney.setMaximum(10000);
        sldMoney.setValue(0);
        sldMoney.setEnabled(false);
        sldMoney.setBorder(BorderFactory.createEtchedBorder());
        // Every slider change rewrites the amount field with the slider's whole-dollar value,
        // which replaces anything the user typed.
        sldMoney.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                sldMoneyStateChanged(evt);
            }
        });
        sldMoney.setBounds(10, 40, 270, 29);
        betLayeredPane.add(sldMoney, JLayeredPane.DEFAULT_LAYER);

        btnPot.setFont(new Font("Arial", Font.BOLD, 11));
        btnPot.setText("POT");
        btnPot.setBounds(100, 10, 80, 23);
        btnPot.setEnabled(false);
        betLayeredPane.add(btnPot, JLayeredPane.DEFAULT_LAYER);

        btnPot.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPotActionPerformed(evt);
            }

            //clique sur le bouton POT :
            private void btnPotActionPerformed(ActionEvent evt) {
                // The pot text minus its "$" is parsed and truncated for the slider; setting the
                // slider rewrites the field with that integer, so the next line puts the exact pot
                // back. A pot of "$152.50" leaves the slider at 152 and the field at "$152.50".
                sldMoney.setValue(Float.valueOf(txtPot.getText().substring(1)).intValue());
                txtMoveMoney.setText("$" + txtPot.getText().substring(1));
            }
        });

        btnMin.setFont(new Font("Arial", Font.BOLD, 11));
        btnMin.setText("MIN");
        btnMin.setBounds(10, 10, 60, 23);
        btnMin.setEnabled(false);
        betLayeredPane.add(btnMin, JLayeredPane.DEFAULT_LAYER);

        btnMin.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnMinActionPerformed(evt);
            }

            private void btnMinActionPerformed(ActionEvent evt) {
                // The slider is set to the highest bid, then the field is overwritten with
                // minPlayMoney, so the field always ends at the minimum however the slider moved.
                sldMoney.setValue(aGameState.getHighestBid().getBigDecimal().intValue());
                txtMoveMoney.setText("$" + minPlayMoney.toString());
            }
        });

        btnAllIn.setFont(new Font("Arial", Font.BOLD, 11));
        btnAllIn.setText("ALL-IN");
        btnAllIn.setBounds(210, 10, 70, 23);
        btnAllIn.setEnabled(false);
        betLayeredPane.add(btnAllIn, JLayeredPane.DEFAULT_LAYER);

        btnAllIn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAllInActionPerformed(evt);
            }

            private void btnAllInActionPerformed(ActionEvent evt) {
                // Fills the slider and the field with the user's whole total, so the Bid/Raise
                // handler receives exactly maxPlayMoney.
                sldMoney.setValue(maxPlayMoney.getBigDecimal().intValue());
                txtMoveMoney.setText("$" + maxPlayMoney.toString());
            }
        });

        // Places the bet panel at the bottom right of the table, beside the user's seat.
        betLayeredPane.setBounds(710, 500, 290, 130);
        GameLayeredPane.add(betLayeredPane, JLayeredPane.DEFAULT_LAYER);

        /* ######################## Player 4 ######################## */

        lblP4Name.setFont(new Font("Arial", Font.BOLD, 14));
        lblP4Name.setHorizontalAlignment(SwingConstants.CENTER);
        lblP4Name.setText("");
        lblP4Name.setBounds(130, 15, 70, 17);
        lypP4.add(lblP4Name, JLayeredPane.DEFAULT_LAYER);

        // Default avatar for player 4; drawPMove restores this image before choosing one for the
        // current move.
        lblP4Image.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/hairstyle_s.png")));
        lblP4Image.setPreferredSize(new Dimension(53, 50));
        lblP4Image.setBounds(130, 30, 80, 80);
        lypP4.add(lblP4Image, JLayeredPane.DEFAULT_LAYER);

        lblP4Action.setFont(new Font("Arial", Font.ITALIC, 11));
        lblP4Action.setForeground(new Color(255, 255, 255));
        lblP4Action.setHorizontalAlignment(SwingConstants.CENTER);
        lblP4Action.setText("Is waiting");
        lblP4Action.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblP4Action.setPreferredSize(new Dimension(58, 20));
        lblP4Action.setBounds(20, 50, 100, 20);
        lypP4.add(lblP4Action, JLayeredPane.DEFAULT_LAYER);

        lblP4Move.setFont(new Font("Arial", Font.PLAIN, 11));
        lblP4Move.setForeground(new Color(255, 255, 255));
        lblP4Move.setHorizontalAlignment(SwingConstants.CENTER);
        lblP4Move.setText("");
        lblP4Move.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblP4Move.setPreferredSize(new Dimension(58, 20));
        lblP4Move.setBounds(20, 80, 100, 20);
        lypP4.add(lblP4Move, JLayeredPane.DEFAULT_LAYER);

        txtP4Money.setFont(new Font("Arial", Font.BOLD, 16));
        txtP4Money.setHorizontalAlignment(SwingConstants.CENTER);
        txtP4Money.setOpaque(false);
        txtP4Money.setBorder(null);
        txtP4Money.setForeground(new Color(255, 255, 255));
        txtP4Money.setText("$0");
        txtP4Money.setFocusable(false);
        txtP4Money.setBounds(130, 110, 80, 20);
        lypP4.add(txtP4Money, JLayeredPane.PALETTE_LAYER);

        lblP4Card5.setIcon(null);
        // Player 4's cards are added to the root pane, not to lypP4, so their coordinates are
        // relative to the whole table; player 2's cards below work the same way.
        lblP4Card5.setBounds(880, 360, 73, 97);
        GameLayeredPane.add(lblP4Card5, JLayeredPane.DEFAULT_LAYER);

        lblP4Card4.setIcon(null);
        lblP4Card4.setBounds(860, 360, 73, 97);
        GameLayeredPane.add(lblP4Card4, JLayeredPane.DEFAULT_LAYER);

        lblP4Card3.setIcon(null);
        lblP4Card3.setBounds(840, 360, 73, 97);
        GameLayeredPane.add(lblP4Card3, JLayeredPane.DEFAULT_LAYER);

        lblP4Card2.setIcon(null);
        lblP4Card2.setBounds(820, 360, 73, 97);
        GameLayeredPane.add(lblP4Card2, JLayeredPane.DEFAULT_LAYER);

        lblP4Card1.setIcon(null);
        lblP4Card1.setBounds(800, 360, 73, 97);
        GameLayeredPane.add(lblP4Card1, JLayeredPane.DEFAULT_LAYER);

        // Player 4's seat pane is on the right side of the table.
        lypP4.setBounds(750, 225, 250, 250);
        lypP4.setBorder(null);
        GameLayeredPane.add(lypP4, JLayeredPane.DEFAULT_LAYER);

        txtPot.setOpaque(false);
        txtPot.setFont(new Font("Arial", Font.BOLD, 16));
        txtPot.setForeground(new Color(0, 0, 0));
        txtPot.setHorizontalAlignment(SwingConstants.CENTER);
        txtPot.setText("$0");
        txtPot.setBorder(null);
        txtPot.setFocusable(false);
        // Pot field at the centre of the table; it is not focusable, so the user cannot type into
        // it.
        txtPot.setBounds(425, 380, 150, 30);
        GameLayeredPane.add(txtPot, JLayeredPane.DEFAULT_LAYER);

        /* ######################## Player 2 ######################## */

        lblP2Name.setFont(new Font("Arial", Font.BOLD, 14));
        lblP2Name.setHorizontalAlignment(SwingConstants.CENTER);
        lblP2Name.setText("");
        lblP2Name.setBounds(130, 15, 70, 17);
        lypP2.add(lblP2Name, JLayeredPane.DEFAULT_LAYER);

        lblP2Image.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/hairstyleF_s.png")));
        lblP2Image.setPreferredSize(new Dimension(53, 50));
        lblP2Image.setBounds(130, 30, 80, 80);
        lypP2.add(lblP2Image, JLayeredPane.DEFAULT_LAYER);

        lblP2Action.setFont(new Font("Arial", Font.ITALIC, 11));
        lblP2Action.setForeground(new Color(255, 255, 255));
        lblP2Action.setHorizontalAlignment(SwingConstants.CENTER);
        lblP2Action.setText("Is waiting...");
        lblP2Action.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblP2Action.setPreferredSize(new Dimension(58, 20));
        lblP2Action.setBounds(20, 50, 100, 20);
        lypP2.add(lblP2Action, JLayeredPane.DEFAULT_LAYER);

        lblP2Move.setFont(new Font("Arial", Font.PLAIN, 11));
        lblP2Move.setForeground(new Color(255, 255, 255));
        lblP2Move.setHorizontalAlignment(SwingConstants.CENTER);
        lblP2Move.setText("");
        lblP2Move.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblP2Move.setPreferredSize(new Dimension(58, 20));
        lblP2Move.setBounds(20, 80, 100, 20);
        // Player 2's move label goes on the palette layer, while players 3 and 4 keep theirs on
        // the default layer.
        lypP2.add(lblP2Move, JLayeredPane.PALETTE_LAYER);

        txtP2Money.setFont(new Font("Arial", Font.BOLD, 16));
        txtP2Money.setHorizontalAlignment(SwingConstants.CENTER);
        txtP2Money.setOpaque(false);
        txtP2Money.setBorder(null);
        txtP2Money.setForeground(new Color(255, 255, 255));
        txtP2Money.setText("$0");
        txtP2Money.setFocusable(false);
        txtP2Money.setBounds(130, 110, 80, 20);
        lypP2.add(txtP2Money, JLayeredPane.PALETTE_LAYER);

        lypP2.setBounds(10, 225, 250, 250);
        lypP2.setBorder(null);
        GameLayeredPane.add(lypP2, JLayeredPane.DEFAULT_LAYER);

        // The console uses its own scroll bar, which is also placed on the root pane just to the
        // right of the scroll pane.
        jScrollPane1.setVerticalScrollBar(jScrollBar1);

        txtOutput.setColumns(20);
        txtOutput.setFont(new Font("Courier New", Font.PLAIN, 11));
        txtOutput.setRows(5);
        txtOutput.setText("-New Game-");
        txtOutput.setBorder(null);
        jScrollPane1.setViewportView(txtOutput);

        // Only insertions matter: each appended line moves the caret to the end of the document so
        // the console scrolls to it. Changes and removals are ignored.
        txtOutput.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                txtOutput.setCaretPosition(txtOutput.getDocument().getLength());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
            }
        });
        jScrollPane1.setBounds(10, 510, 250, 130);
        GameLayeredPane.add(jScrollPane1, JLayeredPane.DEFAULT_LAYER);

        jScrollBar1.setBounds(260, 510, 17, 130);
        GameLayeredPane.add(jScrollBar1, JLayeredPane.DEFAULT_LAYER);

        lblP2Card5.setIcon(null);
        lblP2Card5.setBounds(140, 365, 73, 97);
        GameLayeredPane.add(lblP2Card5, JLayeredPane.DEFAULT_LAYER);

        lblP2Card4.setIcon(null);
        lblP2Card4.setBounds(120, 365, 73, 97);
        GameLayeredPane.add(lblP2Card4, JLayeredPane.DEFAULT_LAYER);

        lblP2Card3.setIcon(null);
        lblP2Card3.setBounds(100, 365, 73, 97);
        GameLayeredPane.add(lblP2Card3, JLayeredPane.DEFAULT_LAYER);

        lblP2Card2.setIcon(null);
        lblP2Card2.setBounds(80, 365, 73, 97);
        GameLayeredPane.add(lblP2Card2, JLayeredPane.DEFAULT_LAYER);

        lblP2Card1.setIcon(null);
        lblP2Card1.setBounds(60, 365, 73, 97);
        GameLayeredPane.add(lblP2Card1, JLayeredPane.DEFAULT_LAYER);

        // The table picture is added last, so among the default-layer children it sits behind
        // those added earlier and they paint over it.
        tableLabel.setIcon(new ImageIcon(getClass().getResource("/images/temp/gameScreen.jpg")));
        // The picture is moved up 25 pixels, so the seat coordinates above are relative to that
        // shifted image.
        tableLabel.setBounds(0, -25, 1024, 768);
        GameLayeredPane.add(tableLabel, JLayeredPane.DEFAULT_LAYER);
        tableLabel.getAccessibleContext().setAccessibleParent(txtPot);

        menuLayeredPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        btnNewGame.setFont(new Font("Arial", Font.PLAIN, 11));
        btnNewGame.setText("New game");
        btnNewGame.setBounds(730, 10, 130, 23);
        menuLayeredPane.add(btnNewGame, JLayeredPane.DEFAULT_LAYER);

        // Starts a new game through btnNewGameActionPerformed, which first passes the current
        // speed to the model.
        btnNewGame.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnNewGameActionPerformed(evt);
            }
        });

        btnQuit.setFont(new Font("Arial", Font.PLAIN, 11));
        btnQuit.setText("Quit");
        // Quit clears the user flag and aborts the model but does not close the window.
        btnQuit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnQuitActionPerformed(evt);
            }
        });

        btnQuit.setBounds(870, 10, 110, 23);
        menuLayeredPane.add(btnQuit, JLayeredPane.DEFAULT_LAYER);

        /////////// player move (fold, check, bid) in human zone
        lblPMove.setFont(new Font("Arial", Font.PLAIN, 11));
        lblPMove.setForeground(new Color(255, 255, 255));
        lblPMove.setHorizontalAlignment(SwingConstants.CENTER);
        lblPMove.setText("Waiting...");
        lblPMove.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblPMove.setBounds(30, 120, 150, 20);
        humanLayeredPane.add(lblPMove, JLayeredPane.DEFAULT_LAYER);

        ///////// button 'Ok' placed in human zone
        btnOk.setFont(new Font("Arial", Font.PLAIN, 11));
        btnOk.setText("Ok");
        // The Ok button sits under the user's cards and stays hidden until drawUExchange shows it.
        btnOk.setBounds(40, 145, 55, 23);
        btnOk.setVisible(false);
        humanLayeredPane.add(btnOk, JLayeredPane.DEFAULT_LAYER);

        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }

            private void btnOkActionPerformed(ActionEvent evt) {
                Hand cards = new Hand();
                int i = 0;
                //Player wants to exchange cards :
                for (Card c : hand) {
                    ++i;
                    if (i == 1 && !card1Visible) {
                        cards.add(c);
                    }
                    if (i == 2 && !card2Visible) {
                        cards.add(c);
                    }
                    if (i == 3 && !card3Visible) {
                        cards.add(c);
                    }
                    if (i == 4 && !card4Visible) {
                        cards.add(c);
                    }
                    if (i == 5 && !card5Visible) {
                        cards.add(c);
                    }
                }
                if (cards.size() > aGameState.getMaxCardsExchanged()) {
                    MessageBox.ok("You may not exchange more than " + aGameState.getMaxCardsExchanged() + " cards", "Ultimate Poker");
                    return;
                }
                btnOk.setVisible(false);
                exchangeFlag = false;
                aGameState.setUserExchangedHand(cards);
                aGameState.setUserIsPlaying(false);
            }
        });
        // player Money in human zone
        txtPMoney.setFont(new Font("Arial", Font.BOLD, 16));
        txtPMoney.setHorizontalAlignment(SwingConstants.CENTER);
        txtPMoney.setOpaque(false);
        txtPMoney.setBorder(null);
        txtPMoney.setForeground(new Color(255, 255, 255));
        txtPMoney.setText("$0");
        txtPMoney.setFocusable(false);
        txtPMoney.setBounds(195, 130, 100, 20);
        humanLayeredPane.add(txtPMoney, JLayeredPane.PALETTE_LAYER);

        txtDollar.setFont(new Font("Arial", Font.PLAIN, 11));
        txtDollar.setHorizontalAlignment(SwingConstants.CENTER);
        txtDollar.setText("$");
        txtDollar.setBorder(BorderFactory.createEtchedBorder());
        txtDollar.setBounds(510, 10, 12, 20);

        lblSleep.setFont(new Font("Arial", Font.PLAIN, 11));
        // "50%" matches the slider's starting value of 1000 out of 2000; the label is recomputed
        // whenever the slider moves or a new game starts.
        lblSleep.setText("Speed: 50%");
        lblSleep.setBounds(360, 10, 100, 20);
        menuLayeredPane.add(lblSleep, JLayeredPane.DEFAULT_LAYER);

        lblRound.setFont(new Font("Arial", Font.PLAIN, 11));
        lblRound.setText("Round");
        lblRound.setBounds(20, 10, 40, 20);
        menuLayeredPane.add(lblRound, JLayeredPane.DEFAULT_LAYER);

        sldSleep.setMinimum(0);
        sldSleep.setMaximum(2000);
        // Starts at the midpoint, which gives the model a delay of 2000 - 1000 = 1000 once a game
        // begins.
        sldSleep.setValue(1000);
        sldSleep.setBorder(BorderFactory.createEtchedBorder());
        sldSleep.setVisible(true);
        sldSleep.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                sldSleepStateChanged(evt);
            }
        });

        sldSleep.setBounds(440, 5, 210, 29);
        menuLayeredPane.add(sldSleep, JLayeredPane.DEFAULT_LAYER);

        txtRound.setFont(new Font("Arial", Font.PLAIN, 11));
        txtRound.setHorizontalAlignment(SwingConstants.CENTER);
        // The round field starts at "1" and is updated by drawNewRound and drawRound.
        txtRound.setText("1");
        txtRound.setFocusable(false);
        txtRound.setBorder(BorderFactory.createEtchedBorder());
        txtRound.setBounds(60, 10, 40, 20);
        menuLayeredPane.add(txtRound, JLayeredPane.DEFAULT_LAYER);

        lblDealer.setFont(new Font("Arial", Font.BOLD, 18));
        lblDealer.setHorizontalAlignment(SwingConstants.CENTER);
        lblDealer.setOpaque(false);
        lblDealer.setOpaque(false);
        lblDealer.setForeground(new Color(255, 0, 0));
        // The dealer label carries an icon and red bold text settings, but it has no bounds and no
        // parent until drawDealer runs.
        lblDealer.setIcon(new ImageIcon(getClass().getResource("/images/Dealer.gif")));
        lblDealer.setFocusable(false);

        // The content pane stacks the 662-pixel table above the 39-pixel menu strip, both
        // stretched between the container gaps up to a width of 1004.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addContainerGap().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(GameLayeredPane, GroupLayout.DEFAULT_SIZE, 1004, Short.MAX_VALUE).
                addComponent(menuLayeredPane, GroupLayout.DEFAULT_SIZE, 1004, Short.MAX_VALUE)).
                addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addContainerGap().addComponent(GameLayeredPane, GroupLayout.PREFERRED_SIZE, 662, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(menuLayeredPane, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE).
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // pack sizes the frame to the layout's preferred size, while the minimum size set above
        // keeps it at least 1024 by 768.
        pack();
    }

    /**
     * Disables only Bid/Raise, Check/Call and Fold; each play handler disables MIN, POT and ALL-IN
     * itself before calling this.
     */
    protected void disablePlayButtons() {
        btnBidRaise.setEnabled(false);
        btnCheck.setEnabled(false);
        btnFold.setEnabled(false);
    }

    /**
     * The slider's listener only fires when it moves, so the current speed is pushed to the model
     * here before each game. A slider at 1500 gives a delay of 500 and a label of 75%.
     */
    private void btnNewGameActionPerformed(ActionEvent evt) {
        aGame.setSleep(sldSleep.getMaximum() - sldSleep.getValue());
        // This is the same percentage and delay as in sldSleepStateChanged.
        lblSleep.setText("Speed: " + ((new Money(sldSleep.getValue()).divide(new Money(sldSleep.getMaximum()))).multiply(100)).toString() + "%");
        startGame();
    }

    //Private event handling:
    private void lblCard1mousePressed(MouseEvent evt) {
        if (!exchangeFlag) {
            return;
        }
        if (card1Visible) {
            card1Visible = false;
            card1Prev = lblCard1.getIcon();
            lblCard1.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
            // Raising the card moves it from y = 20 to y = 10, which is how drawUTurn later spots
            // a card that is still raised.
            lblCard1.setLocation(lblCard1.getLocation().x, lblCard1.getLocation().y - 10);
        } else {
            card1Visible = true;
            lblCard1.setIcon(card1Prev);
            lblCard1.setLocation(lblCard1.getLocation().x, lblCard1.getLocation().y + 10);
        }
    }

    /**
     * Same toggle for card 2, using card2Visible and card2Prev.
     */
    private void lblCard2mousePressed(MouseEvent evt) {
        if (!exchangeFlag) {
            return;
        }
        if (card2Visible) {
            card2Visible = false;
            card2Prev = lblCard2.getIcon();
            lblCard2.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
            lblCard2.setLocation(lblCard2.getLocation().x, lblCard2.getLocation().y - 10);
        } else {
            card2Visible = true;
            lblCard2.setIcon(card2Prev);
            lblCard2.setLocation(lblCard2.getLocation().x, lblCard2.getLocation().y + 10);
        }
    }

    /**
     * Same toggle for card 3, using card3Visible and card3Prev.
     */
    private void lblCard3mousePressed(MouseEvent evt) {
        if (!exchangeFlag) {
            return;
        }
        if (card3Visible) {
            card3Visible = false;
            card3Prev = lblCard3.getIcon();
            lblCard3.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
            lblCard3.setLocation(lblCard3.getLocation().x, lblCard3.getLocation().y - 10);
        } else {
            card3Visible = true;
            lblCard3.setIcon(card3Prev);
            lblCard3.setLocation(lblCard3.getLocation().x, lblCard3.getLocation().y + 10);
        }
    }

    /**
     * Same toggle for card 4, using card4Visible and card4Prev.
     */
    private void lblCard4mousePressed(MouseEvent evt) {
        if (!exchangeFlag) {
            return;
        }
        if (card4Visible) {
            card4Visible = false;
            card4Prev = lblCard4.getIcon();
            lblCard4.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
            lblCard4.setLocation(lblCard4.getLocation().x, lblCard4.getLocation().y - 10);
        } else {
            card4Visible = true;
            lblCard4.setIcon(card4Prev);
            lblCard4.setLocation(lblCard4.getLocation().x, lblCard4.getLocation().y + 10);
        }
    }

    /**
     * Same toggle for card 5, using card5Visible and card5Prev.
     */
    private void lblCard5mousePressed(MouseEvent evt) {
        if (!exchangeFlag) {
            return;
        }
        if (card5Visible) {
            card5Visible = false;
            card5Prev = lblCard5.getIcon();
            lblCard5.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
            lblCard5.setLocation(lblCard5.getLocation().x, lblCard5.getLocation().y - 10);
        } else {
            card5Visible = true;
            lblCard5.setIcon(card5Prev);
            lblCard5.setLocation(lblCard5.getLocation().x, lblCard5.getLocation().y + 10);
        }
    }

    private void sldMoneyStateChanged(ChangeEvent evt) {
        // Writes the slider's whole-dollar value with a "$" prefix; the Bid handler strips that
        // prefix again.
        txtMoveMoney.setText("$" + String.valueOf(sldMoney.getValue()));
    }

    private void sldSleepStateChanged(ChangeEvent evt) {
        // Percentage is value divided by maximum times 100, computed in Money; 500 out of 2000
        // shows 25%.
        lblSleep.setText("Speed: " + ((new Money(sldSleep.getValue()).divide(new Money(sldSleep.getMaximum()))).multiply(100)).toString() + "%");
        // The delay runs opposite to the knob: a value of 500 gives the model a delay of 1500.
        aGame.setSleep(sldSleep.getMaximum() - sldSleep.getValue());
    }

    private void btnQuitActionPerformed(ActionEvent evt) {
        // Ends the user's turn flag and aborts the model, just as closing the window does, but
        // leaves the window open.
        aGameState.setUserIsPlaying(false);
        aGame.abort();
        aGame.abort();
    }

    /**
     * Writes debug information in the GUI console
     *
     * @param str the text to output.
     *
     */
    public void sysOut(String str) {
        // Appends one line; the console's document listener then scrolls to it.
        txtOutput.append(str + "\n");
    }

    /**
     * Clears the console
     *
     */
    public void sysOutClear() {
        // Selecting everything and replacing it with nothing empties the console; as a removal, it
        // does not move the caret.
        txtOutput.selectAll();
        txtOutput.replaceSelection("");
    }

    /**
     * Creates the graphical user interface for the poker game.
     *
     * @param gameModel The game model to run the ui on.
     *
     */
    public void createAndShowGUI(GameModel gameModel) {

        //Initiates the game model :
        aGame = gameModel;
        // Stores the model and its state so the handlers and draw methods can use them; this must
        // happen before the window accepts any input.
        aGameState = gameModel.getState();

        //Displays the GUI :
        setVisible(true);
    }

    /**
     * Start a new game (clears previous game).
     *
     */
    public void startGame() {

        // Stops any running game and clears the user and exchange flags before the engine is
        // reset, so nothing from the old game is still waiting on the user.
        aGameState.setUserIsPlaying(false);
        aGame.stop();
        exchangeFlag = false;
        aGameState.setGameOver(true);

        //Clears the previous game :
        aGame.initGameEngine();

        //Asks the number of rounds to play :
        String numRounds = MessageBox.input("How many rounds do you want to play?", "Ultimate Poker - New Game", 5);

        // An empty answer leaves the game unstarted and the New game button enabled, although the
        // engine has already been reset.
        if (numRounds == "") {
            return; //Number of rounds is invalid.
        }

        try {
            // Only a whole number such as "5" is accepted; other text raises NumberFormatException
            // and returns with the button still enabled.
            aGameState.setMaxRounds(Integer.valueOf(numRounds));
            btnNewGame.setEnabled(false);
        }
        catch (NumberFormatException e) {
            return; //Number is invalid, game is not started.
        }

        //Adds the players to the game :
        Player aPlayer1 = new Player("Myself", new Money(INITIAL_MONEY_AMOUNT), Player.Gender.MALE, aGame.getExposedState());
        Decider aAI = new PlayerAI(aPlayer1, aGame.getExposedState());
        aPlayer1.setAI(aAI);
        aGameState.setUser(aPlayer1);

        // Seats 2 to 4 are computer players, given NormalAI, LazyAI and NormalAI deciders; their
        // names are copied into the seat labels.
        Player aPlayer2 = new Player("Yolanda", new Money(INITIAL_MONEY_AMOUNT), Player.Gender.MALE, aGame.getExposedState());
        lblP2Name.setText(aPlayer2.getName());
        aAI = new NormalAI(aPlayer2, aGame.getExposedState());
        aPlayer2.setAI(aAI);
        
        Player aPlayer3 = new Player("Grand-Ma", new Money(INITIAL_MONEY_AMOUNT), Player.Gender.FEMALE, aGame.getExposedState());
        lblP3Name.setText(aPlayer3.getName());
        aAI = new LazyAI(aPlayer3, aGame.getExposedState());
        aPlayer3.setAI(aAI);
        
        Player aPlayer4 = new Player("Averell", new Money(INITIAL_MONEY_AMOUNT), Player.Gender.MALE, aGame.getExposedState());
        lblP4Name.setText(aPlayer4.getName());
        aAI = new NormalAI(aPlayer4, aGame.getExposedState());
        aPlayer4.setAI(aAI);
        
        // Each player is added only after its decider is set; the four are added in seat order.
        aGame.addPlayer(aPlayer1);
        aGame.addPlayer(aPlayer2);
        aGame.addPlayer(aPlayer3);
        aGame.addPlayer(aPlayer4);

        //Writes to the Players fields :
        txtPMoney.setText('$' + aPlayer1.getMoney().toString());
        txtP2Money.setText('$' + aPlayer2.getMoney().toString());
        txtP3Money.setText('$' + aPlayer3.getMoney().toString());
        txtP4Money.setText('$' + aPlayer4.getMoney().toString());

        //Starts a new game (for a given number of rounds) :
        aGame.startGameEngine();
    }

    //Draws on GUI:
    /**
     * Displays the number of the new round.
     *
     * @param roundNumber the round number
     *
     */
    public void drawNewRound(int roundNumber) {
        // Shows the round number as plain text in the menu strip.
        txtRound.setText(String.valueOf(roundNumber));
    }

    /**
     * Draws the pot on the GUI.
     *
     * @param value the pot value
     *
     */
    public void drawPot(Money value) {
        // Writes "$" and the pot; the POT button depends on this single-character prefix.
        txtPot.setText('$' + value.toString());
    }

    /**
     * Draws the player's hand on the GUI.
     *
     * @param tag the player owning the hand
     * @param hand the hand to show on the gui
     * @param visible whether the cards are shown face up
     * @param event the event of the player (a fold clears the cards)
     */
    public void drawHand(Tag tag, Hand hand, boolean visible, GameEvent.Event event) {

        // Picks the five labels of the seat named by tag; for any other tag the fresh, unattached
        // labels receive the icons and nothing on screen changes.
        int i = 0;
        JLabel aLabel1 = new JLabel();
        JLabel aLabel2 = new JLabel();
        JLabel aLabel3 = new JLabel();
        JLabel aLabel4 = new JLabel();
        JLabel aLabel5 = new JLabel();

        if (tag == Tag.PLAYER_1) {
            // For the user's seat the icons showing before this draw are saved into the cardNPrev
            // fields.
            card1Prev = lblCard1.getIcon();
            card2Prev = lblCard2.getIcon();
            card3Prev = lblCard3.getIcon();
            card4Prev = lblCard4.getIcon();
            card5Prev = lblCard5.getIcon();
            aLabel1 = lblCard1;
            aLabel2 = lblCard2;
            aLabel3 = lblCard3;
            aLabel4 = lblCard4;
            aLabel5 = lblCard5;
        } else if (tag == Tag.PLAYER_2) {
            aLabel1 = lblP2Card1;
            aLabel2 = lblP2Card2;
            aLabel3 = lblP2Card3;
            aLabel4 = lblP2Card4;
            aLabel5 = lblP2Card5;
        } else if (tag == Tag.PLAYER_3) {
            aLabel1 = lblP3Card1;
            aLabel2 = lblP3Card2;
            aLabel3 = lblP3Card3;
            aLabel4 = lblP3Card4;
            aLabel5 = lblP3Card5;
        } else if (tag == Tag.PLAYER_4) {
            aLabel1 = lblP4Card1;
            aLabel2 = lblP4Card2;
            aLabel3 = lblP4Card3;
            aLabel4 = lblP4Card4;
            aLabel5 = lblP4Card5;
        }
        // A fold clears all five card images; otherwise cards are drawn face up from CardImages or
        // face down with the back image.
        if (event != GameEvent.Event.FOLD) {
            if (visible) {
                // Hand order decides position: the first card goes to label 1 and so on, and a
                // card after the fifth is ignored.
                for (Card card : hand) {

                    ++i;
                    if (i == 1) {
                        aLabel1.setIcon(CardImages.getCard(card));
                    } else if (i == 2) {
                        aLabel2.setIcon(CardImages.getCard(card));
                    } else if (i == 3) {
                        aLabel3.setIcon(CardImages.getCard(card));
                    } else if (i == 4) {
                        aLabel4.setIcon(CardImages.getCard(card));
                    } else if (i == 5) {
                        aLabel5.setIcon(CardImages.getCard(card));
                    }
                }
            } else {
                // Face-down drawing covers only hand.size() labels: a three-card hand turns labels
                // 1 to 3 face down and leaves 4 and 5 as they were.
                for (i = 1; i <= hand.size(); i++) {
                    if (i == 1) {
                        aLabel1.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
                    } else if (i == 2) {
                        aLabel2.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
                    } else if (i == 3) {
                        aLabel3.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
                    } else if (i == 4) {
                        aLabel4.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
                    } else if (i == 5) {
                        aLabel5.setIcon(new ImageIcon(getClass().getResource("/images/b.gif")));
                    }
                }
            }
        } else {
            aLabel1.setIcon(null);
            aLabel2.setIcon(null);
            aLabel3.setIcon(null);
            aLabel4.setIcon(null);
            aLabel5.setIcon(null);
        }
    }

    /**
     * Process a player move.
     *
     * @param player the player doing the move
     * @param event the type of event
     * @param value the money value of the event (if applicable)
     *
     */
    public void drawPMove(Player player, GameEvent.Event event, Money value) {
        // Highlights the player's seat, updates the money field, writes the move label and log
        // line, and for seats 2 to 4 changes the avatar to match the move.
        JLabel lblMove = new JLabel();
        JTextField txtMoney = new JTextField();
        JLabel lblImage = new JLabel();

        // Every seat border is cleared before one is set white, so only the moving player's seat
        // stands out.
        humanLayeredPane.setBorder(null);
        lypP2.setBorder(null);
        lypP3.setBorder(null);
        lypP4.setBorder(null);

        if (player.getTag() == Tag.PLAYER_1) {
            lblMove = lblPMove;
            txtMoney = txtPMoney;
            humanLayeredPane.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        } else if (player.getTag() == Tag.PLAYER_2) {
            lblMove = lblP2Move;
            txtMoney = txtP2Money;
            lypP2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
            lblImage = lblP2Image;
            // Each computer seat's avatar is reset to its default before the event picks a new
            // one, so moves that set no image show the default.
            lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/hairstyleF_s.png")));
        } else if (player.getTag() == Tag.PLAYER_3) {
            lblMove = lblP3Move;
            txtMoney = txtP3Money;
            lypP3.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
            lblImage = lblP3Image;
            lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/waitingF_s.png")));
        } else if (player.getTag() == Tag.PLAYER_4) {
            lblMove = lblP4Move;
            txtMoney = txtP4Money;
            lypP4.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
            lblImage = lblP4Image;
            lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/hairstyle_s.png")));
        } else {
            lblMove = null;
            txtMoney = null;
        }
        // Money is shown after the move, as the player object reports it now.
        txtMoney.setText('$' + player.getMoney().toString());

        // The user's seat has no avatar, so for player 1 the image is set on an unattached label
        // and nothing changes on screen.
        if (event == Event.FOLD) {
            lblMove.setText("Fold");
            sysOut(player.getName() + " folds.");
            if (player.getTag() == Tag.PLAYER_4 || player.getTag() == Tag.PLAYER_2) {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/angry_s.png")));
            } else {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/sick_s.png")));
            }
        } else if (event == Event.CHECK) {
            sysOut(player.getName() + " checks.");
            lblMove.setText("Check");
            // Checks change the avatar only for seats 3 and 4; seat 2 keeps the default restored
            // above.
            if (player.getTag() == Tag.PLAYER_4) {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/waiting_s.png")));
            }
            if (player.getTag() == Tag.PLAYER_3) {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/question_s.png")));
            }

        } else if (event == Event.CALL) {
            // Calls log and label the amount but leave the avatar at its default.
            sysOut(player.getName() + " calls $" + value.toString());
            lblMove.setText("Call $" + value.toString());
        } else if (event == Event.GO_ALLIN) {
            if (player.getTag() == Tag.PLAYER_4 || player.getTag() == Tag.PLAYER_2) {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/blackeye1_s.png")));
            } else {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/brokenheart_s.png")));
            }
            sysOut(player.getName() + " is all in.");
            lblMove.setText("All In");
        } else if (event == Event.PAY_ANTE) {
            // Paying the ante updates the label only and writes nothing to the console.
            lblMove.setText("Pay Ante");
        } else if (event == Event.BID) {
            if (player.getTag() == Tag.PLAYER_4 || player.getTag() == Tag.PLAYER_2) {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/shame_s.png")));
            } else {
                lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/smile2_s.png")));
            }
            sysOut(player.getName() + " bids $" + value.toString());
            // The label uses the event's own text, followed by the amount.
            lblMove.setText(event.toString() + " $" + value.toString());
        } else if (event == Event.RAISE) {
            sysOut(player.getName() + " raises $" + value.toString());
            lblMove.setText(event.toString() + " $" + value.toString());
        } else {
            // Any other event shows its amount in brackets and rewrites the money field without
            // the "$" prefix.
            lblMove.setText(event.toString() + " (" + value.toString() + ")");
            txtMoney.setText(player.getMoney().toString());
        }
    }

    /**
     * Process win money for a player.
     *
     * @param player the winning player
     * @param rank not used
     * @param value the money won
     *
     */
    public void drawPWinMoney(Player player, Money rank, Money value) {
        // Highlights the winner's seat, sets its move label and money, gives computer seats a new
        // avatar, then shows a pop-up with the amount won.
        JLabel lblMove = new JLabel();
        JLabel lblImage = new JLabel();
        JTextField txtMoney = new JTextField();

        humanLayeredPane.setBorder(null);
        lypP2.setBorder(null);
        lypP3.setBorder(null);
        lypP4.setBorder(null);

        if (player.getTag() == Tag.PLAYER_1) {
            lblMove = lblPMove;
            txtMoney = txtPMoney;
            humanLayeredPane.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        } else if (player.getTag() == Tag.PLAYER_2) {
            lblMove = lblP2Move;
            txtMoney = txtP2Money;
            lypP2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
            lblImage = lblP2Image;
            lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/mad_s.png")));
        } else if (player.getTag() == Tag.PLAYER_3) {
            lblMove = lblP3Move;
            txtMoney = txtP3Money;
            lypP3.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
            lblImage = lblP3Image;
            lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/devil_s.png")));
        } else if (player.getTag() == Tag.PLAYER_4) {
            lblMove = lblP4Move;
            txtMoney = txtP4Money;
            lypP4.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
            lblImage = lblP4Image;
            lblImage.setIcon(new ImageIcon(getClass().getResource("/images/temp/Yahoo5/mad_s.png")));
        } else {
            lblMove = null;
            txtMoney = null;
        }

        lblMove.setText("Win  $" + value.toString());
        txtMoney.setText('$' + player.getMoney().toString());

        //Display winning money in a pane:
        if (Paneranking != null) {
            Paneranking.removeAll();
        }
        if (Panewin != null) {
            Panewin.removeAll();
        }

        Panewin = new JLayeredPane();
        ranking = new JLabel();
        lblClickHere = new JLabel();
        lblWin = new JLabel();
        lblWin.setIcon(new ImageIcon(getClass().getResource("/images/temp/money.gif")));
        lblWin.setBounds(0, 0, 350, 250);
        Panewin.add(lblWin, JLayeredPane.DEFAULT_LAYER);

        Panewin.setBounds(355, 200, 300, 500);
        // Clicking the money picture hides the whole win pane until the next call creates a new
        // one.
        lblWin.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                Panewin.setVisible(false);
            }
        });
        lblClickHere.setFont(new Font("Arial", Font.BOLD, 14));
        lblClickHere.setHorizontalAlignment(SwingConstants.CENTER);
        lblClickHere.setBorder(null);
        lblClickHere.setForeground(new Color(255, 0, 0));
        lblClickHere.setBounds(70, 70, 130, 30);
        lblClickHere.setText("Click to remove");
        Panewin.add(lblClickHere, JLayeredPane.PALETTE_LAYER);

        ranking.setFont(new Font("Arial", Font.BOLD, 20));
        ranking.setHorizontalAlignment(SwingConstants.CENTER);
        ranking.setOpaque(true);
        ranking.setBorder(null);
        ranking.setForeground(new Color(255, 255, 255));
        ranking.setBackground(new Color(0, 0, 0));
        ranking.setBounds(0, 130, 330, 30);

        // The pop-up names the winner and the amount, for example "Averell wins $250".
        ranking.setText(player.getName() + " wins " + "$" + value.toString());
        Panewin.add(ranking, JLayeredPane.PALETTE_LAYER);
        // On the palette layer the pop-up paints over the table and the seats.
        GameLayeredPane.add(Panewin, JLayeredPane.PALETTE_LAYER);

    }

    /**
     * Moves the single dealer marker to a fixed spot beside the seat named by tag; any other tag
     * keeps its previous bounds. Adding it again moves it to the front of the palette layer
     * without making a copy.
     */
    public void drawDealer(Tag tag) {
        if (tag == Tag.PLAYER_1) {
            lblDealer.setBounds(450, 635, 90, 20);
        } else if (tag == Tag.PLAYER_2) {
            lblDealer.setBounds(40, 240, 90, 20);
        } else if (tag == Tag.PLAYER_3) {
            lblDealer.setBounds(405, 20, 90, 20);
        } else if (tag == Tag.PLAYER_4) {
            lblDealer.setBounds(780, 242, 90, 20);
        }
        GameLayeredPane.add(lblDealer, JLayeredPane.PALETTE_LAYER);
    }

    /**
     * Shows the high card of the given hand on the first card label of that seat; for any other
     * tag the icon goes to an unattached label.
     */
    public void drawDealerCard(Tag tag, Hand hand) {
        JLabel aLabel1 = new JLabel();
        if (tag == Tag.PLAYER_1) {
            aLabel1 = lblCard1;
        } else if (tag == Tag.PLAYER_2) {
            aLabel1 = lblP2Card1;
        } else if (tag == Tag.PLAYER_3) {
            aLabel1 = lblP3Card1;
        } else if (tag == Tag.PLAYER_4) {
            aLabel1 = lblP4Card1;
        }
        aLabel1.setIcon(CardImages.getCard(hand.getHighCard()));
    }

    //Indicate to player that it is her turn (Move or Exchange):
    /**
     * Prepare GUI for a pmove for player.
     *
     * @param player the playe to show the data for.
     *
     */
    public void drawUTurn(Player player) {

        // Every exchange mark is cleared: all five flags go back to true and any card left raised
        // is lowered to the resting row.
        lblPMove.setText("You are playing");
        card1Visible = true;
        card2Visible = true;
        card3Visible = true;
        card4Visible = true;
        card5Visible = true;
        // A raised card sits at y = 10, and one step of 10 pixels returns it to 20.
        if (lblCard1.getLocation().y != 20) {
            lblCard1.setLocation(lblCard1.getLocation().x, lblCard1.getLocation().y + 10);
        }
        if (lblCard2.getLocation().y != 20) {
            lblCard2.setLocation(lblCard2.getLocation().x, lblCard2.getLocation().y + 10);
        }
        if (lblCard3.getLocation().y != 20) {
            lblCard3.setLocation(lblCard3.getLocation().x, lblCard3.getLocation().y + 10);
        }
        if (lblCard4.getLocation().y != 20) {
            lblCard4.setLocation(lblCard4.getLocation().x, lblCard4.getLocation().y + 10);
        }
        if (lblCard5.getLocation().y != 20) {
            lblCard5.setLocation(lblCard5.getLocation().x, lblCard5.getLocation().y + 10);
        }

        // Enables the shortcut buttons, the slider and the amount field, which every play handler
        // disables again.
        btnAllIn.setEnabled(true);
        btnPot.setEnabled(true);
        btnMin.setEnabled(true);
        sldMoney.setEnabled(true);
        txtMoveMoney.setEnabled(true);

        // Only the user's seat keeps a white border while the user plays.
        humanLayeredPane.setBorder(null);
        lypP2.setBorder(null);
        lypP3.setBorder(null);
        lypP4.setBorder(null);
        humanLayeredPane.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        //What the player has in maximum to bet :
        // Like the amount field, it is a total for the round: the money left plus what is already bet.
        maxPlayMoney = player.getMoney().add(player.getBetMoney());

        //What the player must at minimum bet :
        if (aGameState.getHighestBid().equals(new Money(0.0))) { //si plus haut bid est 0 alors le bid min est 1 ante
            // When nobody has bid yet, the minimum total is the ante.
            minPlayMoney = aGameState.getAnte();
        } else { //le bid minimal est 2 fois le bid le plus haut
            // The minimum total is twice the highest bid, whatever this player already has in the
            // pot. For example, a highest bid of $50 with $20 already bet gives 2 × 50 = $100.
            minPlayMoney = (new Money(2.0)).multiply(aGameState.getHighestBid());
        }

        //Transforms the minimum amount of playable money to integer value (for the GUI):
        sldMoney.setMinimum(minPlayMoney.getBigDecimal().intValue());
        // The slider works in whole dollars, so a maximum of $320.75 becomes 320.
        sldMoney.setMaximum(maxPlayMoney.getBigDecimal().intValue());
        // Setting the slider rewrites the amount field with the integer minimum, and the next line
        // replaces that with the exact minimum.
        sldMoney.setValue(sldMoney.getMinimum());

        txtMoveMoney.setText("$" + minPlayMoney.toString());

        //Adjusts the buttons of the player :
        if (aGameState.getHighestBid().equals(new Money(0.0))) {
            // A zero highest bid offers Bid and Check; otherwise the same three buttons are
            // offered as Raise and Call.
            btnFold.setEnabled(true);
            btnCheck.setEnabled(true);
            btnBidRaise.setEnabled(true);
            btnBidRaise.setText("Bid");
            btnCheck.setText("Check");
        } else {
            btnFold.setEnabled(true);
            btnCheck.setEnabled(true);
            btnBidRaise.setEnabled(true);
            btnBidRaise.setText("Raise");
            btnCheck.setText("Call");
        }
    }

    /**
     * Prepare GUI for exchanging cards (at most) for player.
     *
     * @param player the playe to show the data for.
     *
     */
    public void drawUExchange(Player player) {

        // Highlights the user's seat, stores the hand, shows the exchange limit, reveals Ok and
        // allows card clicks until a valid Ok clears the flag.
        humanLayeredPane.setBorder(null);
        lypP2.setBorder(null);
        lypP3.setBorder(null);
        lypP4.setBorder(null);
        humanLayeredPane.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        //Stores the hand of the player :
        hand = player.getHand();
        // The limit shown here is the one the Ok handler enforces.
        lblPMove.setText("Exchange at most " + aGameState.getMaxCardsExchanged() + " cards");
        btnOk.setVisible(true);
        exchangeFlag = true;
    }

    /**
     * Displays and indicates the losing player as "bust out".
     *
     * @param tag the player who lose the game.
     *
     */
    public void bustPlayer(Tag tag) {
        // Marks the busted seat with zero money: the user's move label, or a computer seat's
        // action label; any other tag changes nothing.
        if (tag == Tag.PLAYER_1) {
            txtPMoney.setText("$0.00");
            lblPMove.setText("Busted!");
        } else if (tag == Tag.PLAYER_2) {
            txtP2Money.setText("$0.00");
            lblP2Action.setText("Busted!");
        } else if (tag == Tag.PLAYER_3) {
            txtP3Money.setText("$0.00");
            lblP3Action.setText("Busted!");
        } else if (tag == Tag.PLAYER_4) {
            txtP4Money.setText("$0.00");
            lblP4Action.setText("Busted!");
        }
    }

    /**
     * Displays the current round number.
     *
     * @param number The round number to display.
     *
     */
    public void drawRound(int number) {
        // Same display as drawNewRound: the number goes into the menu-strip round field.
        txtRound.setText(String.valueOf(number));
    }

    /**
     * Displays the players ranking in a pane.
     *
     * @param winners The ranking of the players (total money at end of game).
     *
     */
    public void drawRanking(ArrayList<Player> winners) {
        // Builds a new ranking pop-up each call: a game-over picture plus one line per player, in
        // list order.
        Paneranking = new JLayeredPane();
        ranking1 = new JLabel();
        ranking2 = new JLabel();
        ranking3 = new JLabel();
        ranking4 = new JLabel();
        lblGameOver = new JLabel();

        lblGameOver.setIcon(new ImageIcon(getClass().getResource("/images/temp/gameOver.jpg")));
        // The picture is wider than the pane and shifted left and up, so only part of it shows
        // inside the 300-pixel pane.
        lblGameOver.setBounds(-175, -25, 1024, 200);
        Paneranking.add(lblGameOver, JLayeredPane.DEFAULT_LAYER);

        ranking1.setFont(new Font("Arial", Font.BOLD, 16));
        ranking1.setHorizontalAlignment(SwingConstants.LEFT);
        ranking1.setOpaque(false);
        ranking1.setBorder(null);
        ranking1.setForeground(new Color(255, 255, 255));
        ranking1.setBounds(10, 0, 220, 20);
        ranking1.setBackground(null);

        ranking2.setFont(new Font("Arial", Font.BOLD, 16));
        ranking2.setHorizontalAlignment(SwingConstants.LEFT);
        ranking2.setOpaque(false);
        ranking2.setBorder(null);
        ranking2.setForeground(new Color(255, 255, 255));
        ranking2.setBounds(10, 40, 220, 20);

        ranking3.setFont(new Font("Arial", Font.BOLD, 16));
        ranking3.setHorizontalAlignment(SwingConstants.LEFT);
        ranking3.setOpaque(false);
        ranking3.setBorder(null);
        ranking3.setForeground(new Color(255, 255, 255));
        ranking3.setBounds(10, 80, 220, 20);

        ranking4.setFont(new Font("Arial", Font.BOLD, 16));
        ranking4.setHorizontalAlignment(SwingConstants.LEFT);
        ranking4.setOpaque(false);
        ranking4.setBorder(null);
        ranking4.setForeground(new Color(255, 255, 255));

        ranking4.setBounds(10, 120, 220, 20);

        // i counts down from 5, so the list runs from last place to the winner. For [A, B, C, D],
        // A is 4th, B 3rd, C 2nd and D the winner. With three players no winner line is written,
        // and a fifth entry changes no text.
        int i = 5; //the first player in the list gets 4th place, the last one is the winner.
        for (Player value : winners) {
            --i;
            if (i == 1) {
                rankingLabel = ranking1;
            }
            if (i == 2) {
                rankingLabel = ranking2;
            }
            if (i == 3) {
                rankingLabel = ranking3;
            }
            if (i == 4) {
                rankingLabel = ranking4;
            }
            if (i == 1) {
                rankingLabel.setText("The winner is: " + value.getName());
            } else if (i == 2) {
                rankingLabel.setText("In 2nd place: " + value.getName());
            } else if (i == 3) {
                rankingLabel.setText("In 3rd place: " + value.getName());
            } else if (i == 4) {
                rankingLabel.setText("In 4th place: " + value.getName());
            }
            Paneranking.add(rankingLabel, JLayeredPane.PALETTE_LAYER);
            // Visibility is set on every pass; an empty list leaves only the picture.
            Paneranking.setVisible(true);
        }
        Paneranking.setBounds(355, 270, 300, 500);

        // Clicking the game-over picture hides the ranking pane.
        lblGameOver.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                Paneranking.setVisible(false);
            }
        });

        // The ranking pane goes on the palette layer above the table.
        GameLayeredPane.add(Paneranking, JLayeredPane.PALETTE_LAYER);
    }

    /**
     * Clears all the labels indicating the moves of all the players from the GUI.
     *
     */
    public void clearlblMove() {
        // Empties the four move labels; the action labels, such as "Busted!", keep their text.
        lblPMove.setText("");
        lblP2Move.setText("");
        lblP3Move.setText("");
        lblP4Move.setText("");
    }
}
