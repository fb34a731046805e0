/*
 * Runs a Swing window that exchanges data with a three-axis magnetometer over a serial port, shows
 * and plots each sample, and can append samples to a text file. The user picks a port and
 * connects. portInit opens the port and registers the frame as its listener. Each incoming 13-byte
 * packet then reaches serialEvent, which validates it, converts raw counts with a straight-line
 * calibration, feeds a running median filter, refreshes fields and chart, and calls the file
 * writer. Button handlers send 3-byte command frames, and the packet's status byte enables or
 * disables the setting controls. Calibration coefficients are computed by CAL OK, stored in one
 * 12-line file per measurement period, and reloaded at start and on each period change.
 */
package daltaro;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.data.time.Millisecond;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;
import purejavacomm.SerialPortEvent;
import purejavacomm.SerialPortEventListener;
import purejavacomm.UnsupportedCommOperationException;

public class Form extends javax.swing.JFrame implements SerialPortEventListener
    {

    /**
     * df formats values with two decimals for the display and the data log; df1 formats them with
     * three for the calibration file. Both use Locale.US symbols, so the decimal separator is a
     * dot, and Double.parseDouble reads the saved coefficients back whatever the default locale
     * is.
     */
    DecimalFormat df, df1;
    
    /**
     * Holds first the directory picked in the SAVE dialog, then that directory joined with the
     * dated base name; NomeFILE_def keeps the same path as a string.
     */
    public File NomeFile;

    /**
     * magx, magy and magz hold the raw 24-bit counts of the last valid packet, so each lies in
     * 0..16777215; temp holds the raw temperature byte of that packet.
     */
    public int magx = 0, magy = 0, magz = 0, temp = 0;
    /**
     * Sensor temperature in degrees Celsius derived from temp; the text field and the data log
     * show it truncated to an int.
     */
    public double text = 0;
    /**
     * Set by CAL when calibration mode is switched on, and cleared when it is switched off or
     * after CAL OK succeeds; CAL OK does not compute coefficients while it is false.
     */
    public boolean cal = false;

    ///////////////////////////////////////////////////////////////////////////////////////////
    public int tipo_mis = 0; // 0 -> ADC, 1 -> nT, 2 -> nT/h
    // 1sec, count
    public boolean tmis = false; // false -> 1sec, true -> 10sec
    //
    public int buff = 0;
    /**
     * Recomputed for every packet as the low 8 bits of the sum of the first twelve bytes, then
     * compared with the thirteenth.
     */
    public int Checksum = 0;
    /**
     * The same value opens every outgoing command frame, so both directions of the link start with
     * it.
     */
    final int ID = 0x91; // identificatore di pacchetto
    /**
     * Copy of the packet's status byte: bit 0 decides which setting controls are enabled, and bit
     * 1 selects the 1 s or 10 s period.
     */
    public int Buffer = 0;
    /**
     * Calibration inputs: mx0, my0 and mz0 are the corrected values the line must give at the raw
     * counts mgx, mgy and mgz, because CAL OK sets each intercept as q = m0 - m * mg. CAL OK acts
     * only when all seven inputs are above zero.
     */
    public int mx0 = 0, my0 = 0, mz0 = 0, mgx = 0, mgy = 0, mgz = 0;
    /**
     * Used as the numerator of the slope: m = -MY1 / (mgy - mgy1).
     */
    final double MY1 = 5361.052; // valore di riferimento su Y per la calibrazione
    /**
     * Second raw Y reading; CAL OK treats the count difference mgy - mgy1 as a change of MY1 in
     * the corrected value.
     */
    public int mgy1 = 0;
    /**
     * All axes share the slope m and each has its own intercept; while m and the intercepts stay
     * 0, every corrected value is 0.0.
     */
    public double m = 0, qx = 0, qy = 0, qz = 0; // parametri di calibrazione retta
    public double mx = 0, my = 0, mz = 0; // campi corretti con retta
    //
    public int Nmedia = 11;
    /**
     * For each axis, the centre sample of the window minus the window's median; positive when the
     * centre sample lies above the median.
     */
    public double sigmax = 0, sigmay = 0, sigmaz = 0;
    /**
     * Median of each window, read from a sorted copy.
     */
    double mediax = 0, mediay = 0, mediaz = 0;
    /**
     * Sliding windows holding the last Nmedia corrected values per axis, oldest at index 0 and
     * newest at the last index; they are reallocated zero-filled whenever Nmedia is reloaded from
     * a calibration file.
     */
    double[] windowx, windowy, windowz;
    /**
     * Counts valid packets so the filter starts only once the window has filled; afterwards it is
     * pinned at twice the window length, so it cannot grow without bound.
     */
    public int num_camp = 0;
    /**
     * Value in the middle slot of each unsorted window, which is (length - 1) - (length - 1) / 2
     * packets older than the newest: 5 packets for the default length 11.
     */
    public double hmx = 0, hmy = 0, hmz = 0;
    int counter_sigma = 0;
    /**
     * Divisor of the recursive smoothing of sigma; a larger value makes the smoothed output follow
     * changes more slowly.
     */
    final int NMD = 5;
    /**
     * Recursive state per axis; with a constant sigma it settles at NMD times sigma.
     */
    public double Msigmax = 0, Msigmay = 0, Msigmaz = 0;
    /**
     * Smoothed deviation per axis, the state divided by NMD; shown, plotted and logged in mode 2.
     */
    public double Media_sigmax = 0, Media_sigmay = 0, Media_sigmaz = 0;
    /**
     * State kept from the previous packet for the next update.
     */
    public double old_Msigmax = 0, old_Msigmay = 0, old_Msigmaz = 0;
    ///////////////////////////////////////////////////////////////////////////////////////////
    // Comandi
    final int CMD_ONE = 10;
    /**
     * Command codes sent as the middle byte of a 3-byte frame: ID, code, then (ID + code) & 0xFF.
     * With ID 0x91, every code from 10 to 17 gives a sum below 256; for example, CMD_ON gives the
     * check byte 0x9C.
     */
    final int CMD_ON = 11;
    final int CMD_OFF = 12;
    final int CMD_SEC1 = 13;
    final int CMD_SEC10 = 14;
    final int CMD_MEM = 15;
    final int CMD_CALOFF = 16;
    final int CMD_CALON = 17;
    ///////////////////////////////////////////////////////////////////////////////////////////
    public int millisec = 0, secondi = 0, minuti = 0, ore = 0, giorno = 0, mese = 0, anno = 0;
    ///////////////////////////////////////////////////////////////////////////////////////////
    final int MAX1_nT = 200000; // valore max magnetometro
    /**
     * Chart limits as max/min pairs, one pair per unit mode (count, nT, nT/h) and period; the
     * constructor and the period handlers pick the pair that matches tipo_mis and tmis.
     */
    final int MIN1_nT = 0;
    final int MAX1_VnT = 200000;
    final int MIN1_VnT = -200000;
    final int MAX1_count = 250000;
    final int MIN1_count = 0;
    final int MAX10_nT = 2000000; // valore max magnetometro
    final int MIN10_nT = 1000;
    final int MAX10_VnT = 200000;
    final int MIN10_VnT = -200000;
    final int MAX10_count = 5000000;
    final int MIN10_count = 10000;
    //
    boolean chartCross = false;
    //
    boolean flag_finestra_COM_non_trovata = true;
    //
    DrawLine grafico = new DrawLine();
    String percorso_file_txt = "";
    /**
     * Base path of the data file without an extension, set when SAVE is approved; both writers
     * append ".txt" to it.
     */
    String NomeFILE_def;

    /**
     * Called by the serial library for port events. For a data event it reads one packet and
     * silently drops it on a wrong ID or checksum. For a good packet it updates, in order: the raw
     * and corrected values, the median filter, the temperature, the control states from the status
     * byte, the data log, and the display and chart. The log is written before the display branch,
     * so the file and the screen show values from the same packet.
     */
    @Override
    public void serialEvent(SerialPortEvent event)
	{
	// Every event type except DATA_AVAILABLE ends in an empty break; portInit requests only
	// data-available notifications.
	switch (event.getEventType())
	    {
	    case SerialPortEvent.BI:
		break;
	    case SerialPortEvent.OE:
		break;
	    case SerialPortEvent.FE:
		break;
	    case SerialPortEvent.PE:
		break;
	    case SerialPortEvent.CD:
		break;
	    case SerialPortEvent.CTS:
		break;
	    case SerialPortEvent.DSR:
		break;
	    case SerialPortEvent.RI:
		break;
	    case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
		break;
	    case SerialPortEvent.DATA_AVAILABLE:
		try
		    {

		    // A first byte other than ID is consumed and dropped, and the handler returns without
		    // reading further; reading picks up with the next byte when the handler runs again.
		    RX1 = input.read(); // read 1st byte ID
		    // After the ID come twelve bytes, read one at a time: three bytes each for X, Y and Z,
		    // then one temperature byte, one status byte and the checksum.
		    if (RX1 == ID)
			{
			//
			RX2 = input.read(); // read 2nd byte magx
			RX3 = input.read(); // read 3rd byte magx
			RX4 = input.read(); // read 4rd byte magx
			RX5 = input.read(); // read 5th byte magy
			RX6 = input.read(); // read 6th byte magy
			RX7 = input.read(); // read 7th byte magy
			RX8 = input.read(); // read 8th byte magz
			RX9 = input.read(); // read 9th byte magz
			RX10 = input.read(); // read 10th byte magz
			RX11 = input.read(); // read 11th byte temperature
			RX12 = input.read(); // read 12th byte Buffer
			RX13 = input.read(); // read 13st byte Checksum
			//
			/////////////////////////////////////////////////////////////////////////////////////                         
			///////////////////////////////// TEMPO ATTUALE /////////////////////////////////////
			//
			Calendar calendar = new GregorianCalendar();
			calendar.setTimeZone(new SimpleTimeZone(2, "UTC"));
			ore = calendar.get(Calendar.HOUR_OF_DAY);
			minuti = calendar.get(Calendar.MINUTE);
			secondi = calendar.get(Calendar.SECOND);
			millisec = calendar.get(Calendar.MILLISECOND);
			giorno = calendar.get(Calendar.DATE);
			mese = calendar.get(Calendar.MONTH) + 1;
			anno = calendar.get(Calendar.YEAR);
			// Each field is turned into text and then left-padded below: hours, minutes, seconds,
			// day and month to two digits, and milliseconds to three.
			String ore_string = Integer.toString(ore);
			String minuti_string = Integer.toString(minuti);
			String secondi_string = Integer.toString(secondi);
			String millisecondi_string = Integer.toString(millisec);
			String giorno_string = Integer.toString(giorno);
			String mese_string = Integer.toString(mese);
			String anno_string = Integer.toString(anno);
			if (ore < 10)
			    {
			    ore_string = "0" + Integer.toString(ore);
			    }
			if (minuti < 10)
			    {
			    minuti_string = "0" + Integer.toString(minuti);
			    }
			if (secondi < 10)
			    {
			    secondi_string = "0" + Integer.toString(secondi);
			    }
			// Milliseconds need two cases: 7 becomes "007" and 45 becomes "045", while values of
			// 100 and above are left as they are.
			if (millisec < 10)
			    {
			    millisecondi_string = "00" + Integer.toString(millisec);
			    }
			else
			    {
			    if (millisec >= 10 && millisec < 100)
				{
				millisecondi_string = "0" + Integer.toString(millisec);
				}
			    }
			if (giorno < 10)
			    {
			    giorno_string = "0" + Integer.toString(giorno);
			    }
			if (mese < 10)
			    {
			    mese_string = "0" + Integer.toString(mese);
			    }
			// Shown as hh:mm:ss.mmm, three spaces, then dd/mm/ followed by the year; the time
			// display is refreshed even for packets that later fail the checksum.
			Text_DATA.setText(ore_string + ":" + minuti_string + ":" + secondi_string + "." + millisecondi_string + "   " + giorno_string + "/" + mese_string + "/" + anno_string);
			// Recreated for each packet; the two-decimal, dot-separated pattern turns 1234.5 into
			// "1234.50".
			df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
			//
			///////////////////////////////////////////////////////////////////////////////////////                        
			///////////////////////////////////////////////////////////////////////////////////////
			//
			Checksum = 0;
			// Adds the ID and the eleven data bytes and keeps the low 8 bits; for example, a sum
			// of 0x2A5 leaves 0xA5, which RX13 must equal. On a mismatch everything that follows
			// is skipped, so a corrupt packet changes no measured value, file line or chart point.
			Checksum = RX1 + RX2 + RX3 + RX4 + RX5 + RX6 + RX7 + RX8 + RX9 + RX10 + RX11 + RX12;
			Checksum = Checksum & 0xff;
			//
			///////////////////////////////////////////////////////////////////////////////////////
			//
			if (RX13 == Checksum)
			    {
			    // compatto dati
			    magx = RX2 + 256 * RX3 + 65536 * RX4;
			    // Each axis is a 24-bit value sent least significant byte first: bytes 0x10, 0x27,
			    // 0x00 give 16 + 256 * 39 = 10000 counts. The result is never negative and is at
			    // most 16777215.
			    magy = RX5 + 256 * RX6 + 65536 * RX7;
			    magz = RX8 + 256 * RX9 + 65536 * RX10;
			    // calibrazione
			    mx = m * magx + qx;
			    // The calibration line maps raw counts to corrected values; for example, with m =
			    // 0.5 and qy = 1000, magy = 10000 gives my = 6000.
			    my = m * magy + qy;
			    mz = m * magz + qz;
			    //////////////////////////////////////////////////////////////////////////////////////                                        
			    num_camp = num_camp + 1;
			    //                                        
			    for (int i = 0; i < windowx.length - 1; i++)
				{
				// Successive swaps carry the oldest element from index 0 up to the last slot while
				// every other element moves down one place: [a, b, c] becomes [b, c, a]. The lines
				// after the loop then overwrite that last slot with the new value, giving [b, c,
				// new].
				final double accx = windowx[i];
				final double accy = windowy[i];
				final double accz = windowz[i];
				//
				windowx[i] = windowx[i + 1];
				windowy[i] = windowy[i + 1];
				windowz[i] = windowz[i + 1];
				//
				windowx[i + 1] = accx;
				windowy[i + 1] = accy;
				windowz[i + 1] = accz;
				}
			    // The newest corrected value goes into the last slot, so each window must hold at
			    // least one element at this point.
			    windowx[windowx.length - 1] = mx;
			    windowy[windowy.length - 1] = my;
			    windowz[windowz.length - 1] = mz;
			    //
			    if (num_camp >= windowx.length + (windowx.length - 1) / 2)
				{
				//                                        
				num_camp = 2 * windowx.length;
				//                                        
				final double[] arry_accx = new double[windowx.length];
				final double[] arry_accy = new double[windowy.length];
				final double[] arry_accz = new double[windowz.length];
				//                                        
				System.arraycopy(windowx, 0, arry_accx, 0, windowx.length);
				System.arraycopy(windowy, 0, arry_accy, 0, windowy.length);
				System.arraycopy(windowz, 0, arry_accz, 0, windowz.length);
				//                                        
				int midx = (arry_accx.length - 1) / 2;
				int midy = (arry_accy.length - 1) / 2;
				int midz = (arry_accz.length - 1) / 2;
				//
				hmx = arry_accx[midx];
				hmy = arry_accy[midy];
				hmz = arry_accz[midz];
				//
				Arrays.sort(arry_accx);
				Arrays.sort(arry_accy);
				Arrays.sort(arry_accz);
				mediax = arry_accx[midx];
				mediay = arry_accy[midy];
				mediaz = arry_accz[midz];
				//
				sigmax = hmx - mediax;
				sigmay = hmy - mediay;
				sigmaz = hmz - mediaz;
				//                                                    
				Msigmax = old_Msigmax / NMD;
				Msigmay = old_Msigmay / NMD;
				Msigmaz = old_Msigmaz / NMD;
				//
				Msigmax = old_Msigmax + sigmax - Msigmax;
				Msigmay = old_Msigmay + sigmay - Msigmay;
				Msigmaz = old_Msigmaz + sigmaz - Msigmaz;
				//
				old_Msigmax = Msigmax;
				old_Msigmay = Msigmay;
				old_Msigmaz = Msigmaz;
				//
				Media_sigmax = Msigmax / NMD;
				Media_sigmay = Msigmay / NMD;
				Media_sigmaz = Msigmaz / NMD;
				//
				}
			    /////////////////////////////////////////////////////////////////////////  
			    temp = RX11;
			    // conversione temperatura 
			    text = (double) (2 * temp) / (63 - temp); // calcolo resistenza termistore
			    // Thermistor estimate from the raw byte t: the ratio 2t / (63 - t), its natural
			    // log plus 11.001, then 3280 divided by that, minus 273.15. For t = 21 the ratio
			    // is 42 / 42 = 1 and ln 1 = 0, so the result is 3280 / 11.001 - 273.15, about
			    // 25.0, shown as 25. Both t = 0 and t = 63 give -273.15. Above 63 the log of a
			    // negative ratio is NaN, which the int cast turns into 0.
			    text = Math.log(text);
			    text = 11.001 + text;
			    text = 3280 / text - 273.15; // formula approssimata del termistore
			    //
			    Text_TEMP.setText(Integer.toString((int) text));
			    /////////////////////////////////////////////////////////////////////////
			    ////////////////////////////// Bit di Controllo /////////////////////////
			    /////////////////////////////////////////////////////////////////////////
			    //
			    Buffer = RX12;
			    // bit 0 -> acquisition (0 on acquisition, 1 off acquisition)
			    if ((Buffer & 1) == 0)
				{
				// Status bit 0 clear: SAVE becomes usable again. The other setting controls are
				// re-enabled only when no log is running, so an active log keeps its port, period
				// and calibration fields fixed.
				Option_SALVA.setEnabled(true);
				if (Option_SALVA.isSelected() == false)
				    {
				    Pulsante_ONESAMPLE.setEnabled(true);
				    Combo_COM.setEnabled(true);
				    jRadioButton_MIS1.setEnabled(true);
				    jRadioButton_MIS10.setEnabled(true);
				    Text_MX0.setEnabled(true);
				    Text_MY0.setEnabled(true);
				    Text_MZ0.setEnabled(true);
				    Text_MGX.setEnabled(true);
				    Text_MGY.setEnabled(true);
				    Text_MGZ.setEnabled(true);
				    Text_MGY1.setEnabled(true);
				    Text_MEDIA.setEnabled(true);
				    }
				}
			    else
				{
				// Status bit 0 set: the port selector, the single-sample button, the period
				// buttons and the calibration fields are locked, whether or not SAVE is checked.
				Pulsante_ONESAMPLE.setEnabled(false);
				Combo_COM.setEnabled(false);
				jRadioButton_MIS1.setEnabled(false);
				jRadioButton_MIS10.setEnabled(false);
				Text_MX0.setEnabled(false);
				Text_MY0.setEnabled(false);
				Text_MZ0.setEnabled(false);
				Text_MGX.setEnabled(false);
				Text_MGY.setEnabled(false);
				Text_MGZ.setEnabled(false);
				Text_MGY1.setEnabled(false);
				Text_MEDIA.setEnabled(false);
				}
			    // Status bit 1 replaces the local period choice with the one reported in the
			    // packet; here only tmis and the two period buttons change.
			    Buffer = RX12;
			    // bit 1 -> Tempo di misura (1,10)
			    if ((Buffer & 2) == 0)
				{
				tmis = false;
				jRadioButton_MIS1.setSelected(true);
				jRadioButton_MIS10.setSelected(false);
				}
			    else
				{
				tmis = true;
				jRadioButton_MIS1.setSelected(false);
				jRadioButton_MIS10.setSelected(true);
				}
			    //
			    scrittura_su_file_continua();
			    //
			    Date date = new Date();
			    ////////////////////////////////////////////////////////////////////////////
			    if (tipo_mis == 0)
				{
				// Mode 0 shows and plots raw counts. Every plotted point of this packet uses the
				// same Date, wrapped as a UTC millisecond period for the chart.
				Text_MAGX.setText(Integer.toString(magx));
				Text_MAGY.setText(Integer.toString(magy));
				Text_MAGZ.setText(Integer.toString(magz));
				// Only axes whose plot button is selected get a point; the three text fields are
				// updated either way.
				if (jRadioButton_MX.isSelected())
				    {
				    grafico.seriesX.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), magx);
				    }
				if (jRadioButton_MY.isSelected())
				    {
				    grafico.seriesY.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), magy);
				    }
				if (jRadioButton_MZ.isSelected())
				    {
				    grafico.seriesZ.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), magz);
				    }

				}
			    else
				{
				// Mode 1 shows and plots the calibrated values with two decimals.
				if (tipo_mis == 1)
				    {
				    Text_MAGX.setText(df.format(mx));
				    Text_MAGY.setText(df.format(my));
				    Text_MAGZ.setText(df.format(mz));
				    if (jRadioButton_MX.isSelected())
					{
					grafico.seriesX.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), mx);
					}
				    if (jRadioButton_MY.isSelected())
					{
					grafico.seriesY.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), my);
					}
				    if (jRadioButton_MZ.isSelected())
					{
					grafico.seriesZ.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), mz);
					}
				    }
				else
				    {
				    // Mode 2 shows and plots the smoothed median deviations, which stay at 0 until
				    // the filter has started.
				    if (tipo_mis == 2)
					{
					Text_MAGX.setText(df.format(Media_sigmax));
					Text_MAGY.setText(df.format(Media_sigmay));
					Text_MAGZ.setText(df.format(Media_sigmaz));
					if (jRadioButton_MX.isSelected())
					    {
					    grafico.seriesX.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), Media_sigmax);
					    }
					if (jRadioButton_MY.isSelected())
					    {
					    grafico.seriesY.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), Media_sigmay);
					    }
					if (jRadioButton_MZ.isSelected())
					    {
					    grafico.seriesZ.add(new Millisecond(date, TimeZone.getTimeZone("UTC")), Media_sigmaz);
					    }
					}
				    }
				}
			    ////////////////////////////////////////////////////////////////////////////
			    }
			}
		    }
		catch (IOException ee)
		    {
		    }
		// A read failure is absorbed by the empty catch; when it happens before the checksum test,
		// only the RX fields already read have changed.
		break;
	    }
	}

    //////////////////////////////////////////// finestra gestione porta seriale self-made
    private boolean portInit(String port)
	{
	// Opens the named port and wires it to this frame, returning true on success. It scans the
	// port identifiers for an exact name match and returns false after a "Can't find" message when
	// there is none. It then opens and configures the port; any open or setup exception shows
	// "Connection Error!" and returns false, possibly with COM already assigned.
	boolean connesso = false;
	CommPortIdentifier portId = null;
	Enumeration portEnum = CommPortIdentifier.getPortIdentifiers();
	//
	while (portEnum.hasMoreElements())
	    {
	    CommPortIdentifier currPortId = (CommPortIdentifier) portEnum.nextElement();
	    // Names must match exactly, case included, and the first match wins.
	    if (currPortId.getName().equals(port))
		{
		portId = currPortId;
		connesso = true;
		break;
		}
	    }
	//
	if (portId == null)
	    {
	    // With a null parent, the message dialog is not tied to this frame.
	    JOptionPane.showMessageDialog(null, "Can't find " + port);
	    connesso = false;
	    return connesso;
	    }

	try
	    {
	    // The owner name is this class's name; the open waits up to TIME_OUT milliseconds for a
	    // port held elsewhere before it throws PortInUseException.
	    COM = (SerialPort) portId.open(this.getClass().getName(), TIME_OUT);
	    COM.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
	    COM.setOutputBufferSize(6);
	    COM.setInputBufferSize(58);
	    // A threshold of 1 lets a read return as soon as one byte has arrived, which suits the
	    // byte-by-byte reads in serialEvent.
	    COM.enableReceiveThreshold(1);
	    // 8 data bits, 1 stop bit, no parity at DATA_RATE; the other end must use the same
	    // settings, or packets fail the ID or checksum test.
	    COM.setSerialPortParams(DATA_RATE, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
	    // The streams are fetched before the listener is registered, because serialEvent reads
	    // from input as soon as events start arriving.
	    input = COM.getInputStream();
	    output = COM.getOutputStream();
	    // Registers this frame as the port's listener; registering a second listener on the same
	    // open port throws TooManyListenersException.
	    COM.addEventListener(this);
	    // Only data-available events are requested, which matches the single case serialEvent acts
	    // on.
	    COM.notifyOnDataAvailable(true);
	    //
	    connesso = true;
	    //
	    }
	catch (PortInUseException | UnsupportedCommOperationException | IOException | TooManyListenersException e)
	    {
	    // A failure after the open leaves COM assigned; the CONNECT handler's else branch then
	    // closes it.
	    connesso = false;
	    //
	    JOptionPane.showMessageDialog(null, "Connection Error!");
	    }
	return connesso;

	}

    /**
     * Replaces the combo's design-time list with the port names the library reports now. When no
     * port is found the combo stays empty, and CONNECT then opens nothing because the selection is
     * null.
     */
    private void portList()
	{
	Combo_COM.removeAllItems();
	Enumeration portEnum = CommPortIdentifier.getPortIdentifiers();
	while (portEnum.hasMoreElements())
	    {
	    CommPortIdentifier currPortId = (CommPortIdentifier) portEnum.nextElement();
	    Combo_COM.addItem(currPortId.getName());
	    }
	}

    //////////////////////////////////////////// scrittura su file txt

    private void scrittura_su_file()
	{
	// Appends the log header to the data file: a fixed tag line, the period, the unit of the
	// current mode, the window length, the current date, a blank line and the column names. Its
	// only caller is the continuous writer, when the file does not exist yet. Write errors are
	// swallowed here; the sample write that follows reports its own failure.
	try
	    {
	    Calendar calendar = new GregorianCalendar();
	    calendar.setTimeZone(new SimpleTimeZone(2, "UTC"));
	    final int giorno_tmp = calendar.get(Calendar.DATE);
	    final int mese_tmp = calendar.get(Calendar.MONTH) + 1;
	    final int anno_tmp = calendar.get(Calendar.YEAR);
	    //
	    final FileOutputStream flusso = new FileOutputStream(NomeFILE_def + ".txt", true);
	    final PrintStream out = new PrintStream(flusso);
	    //
	    out.println("RALMAG");
	    if (tmis)
		{
		out.println("TMIS=10sec");
		}
	    else
		{
		out.println("TMIS=1sec");
		}
	    //
	    if (tipo_mis == 0)
		{
		// The unit line follows tipo_mis: 0 gives count, 1 gives nT, 2 gives nT/h, and any other
		// value writes no unit line.
		out.println("[count]");
		}
	    else
		{
		if (tipo_mis == 1)
		{
		out.println("[nT]");
		}
		else
		{
		if (tipo_mis == 2)
		{
		out.println("[nT/h]");
		}
		}
	    }
	
	    out.println("MEDIA=" + Nmedia);
	    // The date is written unpadded as day/month/year, unlike the padded on-screen display.
	    out.println(giorno_tmp + "/" + mese_tmp + "/" + anno_tmp);
	    //
	    out.println();
	    // The column names are in the order each sample line uses: time, three axis values, then
	    // temperature.
	    out.println("TIME MX MY MZ TEMP");
	    //                                                                                                        
	    out.close();
	    flusso.close();

	    }
	catch (IOException ee)
	    {

	    }

	}

    //////////////////////////////////////////// scrittura continua su file txt

    private void scrittura_su_file_continua()
	{
	// Appends one sample line when SAVE is checked and does nothing otherwise. It stamps the line
	// with the current time, writes the header first if the file is new, then writes the three
	// values of the current mode and the truncated temperature. On an I/O error it unchecks SAVE,
	// runs the SAVE handler to unlock the controls and reports the error, so logging stops until
	// the user turns it on again.
	if (Option_SALVA.isSelected())
	    {
	    DecimalFormat df;
	    Calendar calendar = new GregorianCalendar();
	    calendar.setTimeZone(new SimpleTimeZone(2, "UTC"));
	    // Overwrites the shared time fields that serialEvent set just before; the date fields are
	    // not touched here.
	    ore = calendar.get(Calendar.HOUR_OF_DAY);

	    minuti = calendar.get(Calendar.MINUTE);
	    //                        
	    secondi = calendar.get(Calendar.SECOND);
	    millisec = calendar.get(Calendar.MILLISECOND);
	    String ore_string = Integer.toString(ore);
	    String minuti_string = Integer.toString(minuti);
	    String secondi_string = Integer.toString(secondi);
	    String millisecondi_string = Integer.toString(millisec);
	    if (ore < 10)
		{
		ore_string = "0" + Integer.toString(ore);
		}
	    if (minuti < 10)
		{
		minuti_string = "0" + Integer.toString(minuti);
		}
	    if (secondi < 10)
		{
		secondi_string = "0" + Integer.toString(secondi);
		}
	    if (millisec < 10)
		{
		millisecondi_string = "00" + Integer.toString(millisec);
		}
	    else
		{
		if (millisec >= 10 && millisec < 100)
		    {
		    millisecondi_string = "0" + Integer.toString(millisec);
		    }
		}
	    // This local df shadows the field but uses the same two-decimal, dot-separated pattern.
	    df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
	    try
		{
		// se il file non esiste viene creato con l'intestazione
		final File f = new File(NomeFILE_def + ".txt");
		// The header is written only when no regular file exists at that path. An existing file is
		// extended without a new header, even if the mode or period has changed since it was
		// started.
		if (f.exists() && !f.isDirectory())
		    {
		    }
		else
		    {
		    scrittura_su_file();
		    }
		// scrittura del campione
		final FileOutputStream flusso = new FileOutputStream(NomeFILE_def + ".txt", true);
		final PrintStream scrivi = new PrintStream(flusso);

		// The time comes first; in mode 1 a full line looks like "12:05:03.042 1234.50 -12.00
		// 88.10 25".
		scrivi.print(ore_string + ":" + minuti_string + ":" + secondi_string + "." + millisecondi_string + " ");

		// The three values follow tipo_mis: plain integers in mode 0, two decimals in modes 1 and
		// 2.
		if (tipo_mis == 0)
		    {
		    scrivi.print(magx + " ");
		    scrivi.print(magy + " ");
		    scrivi.print(magz + " ");
		    }
		else
		    {
		    if (tipo_mis == 1)
			{
			scrivi.print(df.format(mx) + " ");
			scrivi.print(df.format(my) + " ");
			scrivi.print(df.format(mz) + " ");
			}
		    else
			{
			if (tipo_mis == 2)
			{
			scrivi.print(df.format(Media_sigmax) + " ");
			scrivi.print(df.format(Media_sigmay) + " ");
			scrivi.print(df.format(Media_sigmaz) + " ");
			}
			}
		    }
		// println ends the line; the temperature is cast to int, so 25.9 is written as 25.
		scrivi.println((int) text);
		//                                        
		scrivi.close();
		flusso.close();
		}
	    catch (IOException ee)
		{
		// Passing null works because the SAVE handler ignores its event; with the box now
		// unchecked, it takes the branch that re-enables the controls.
		Option_SALVA.setSelected(false);
		Option_SALVAActionPerformed(null);
		JOptionPane.showMessageDialog(null, "File error: " + ee.toString());
		}
	    }
	}

    /**
     * Builds the window, fills the port list, shows the current time and selects count mode. It
     * then loads the calibration coefficients and window length from the file for the current
     * period when that file exists, sizes the filter windows, sets the chart limits for the
     * current mode and period, and adds and initialises the chart. The windows are sized only
     * after Nmedia may have been read from the file.
     */
    public Form()
	{
	initComponents();
	//
	portList();
	//
	Calendar calendar = new GregorianCalendar();
	calendar.setTimeZone(new SimpleTimeZone(2, "UTC"));
	ore = calendar.get(Calendar.HOUR_OF_DAY);
	minuti = calendar.get(Calendar.MINUTE);
	secondi = calendar.get(Calendar.SECOND);
	millisec = calendar.get(Calendar.MILLISECOND);
	giorno = calendar.get(Calendar.DATE);
	mese = calendar.get(Calendar.MONTH) + 1;
	anno = calendar.get(Calendar.YEAR);
	String ore_string = Integer.toString(ore);
	String minuti_string = Integer.toString(minuti);
	String secondi_string = Integer.toString(secondi);
	String millisecondi_string = Integer.toString(millisec);
	String giorno_string = Integer.toString(giorno);
	String mese_string = Integer.toString(mese);
	String anno_string = Integer.toString(anno);
	if (ore < 10)
	    {
	    ore_string = "0" + Integer.toString(ore);
	    }
	if (minuti < 10)
	    {
	    minuti_string = "0" + Integer.toString(minuti);
	    }
	if (secondi < 10)
	    {
	    secondi_string = "0" + Integer.toString(secondi);
	    }
	if (millisec < 10)
	    {
	    millisecondi_string = "00" + Integer.toString(millisec);
	    }
	else
	    {
	    if (millisec >= 10 && millisec < 100)
		{
		millisecondi_string = "0" + Integer.toString(millisec);
		}
	    }
	if (giorno < 10)
	    {
	    giorno_string = "0" + Integer.toString(giorno);
	    }
	if (mese < 10)
	    {
	    mese_string = "0" + Integer.toString(mese);
	    }
	Text_DATA.setText(ore_string + ":" + minuti_string + ":" + secondi_string + "." + millisecondi_string + "   " + giorno_string + "/" + mese_string + "/" + anno_string);
	/////////////////////// ABILITA E INIZIALIZZA GRAFICO
	ADC.setSelected(true);
	NTesla.setSelected(false);
	df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
	///////////////////////////////////// coeffiecnti correzione
	if (tmis)
	    {
	    final File f10 = new File("RALMAG_log10.txt");
	    // The calibration file holds twelve lines, in the order CAL OK writes them: mx0, my0, mz0,
	    // mgx, mgy, mgz and mgy1 as integers, then m, qx, qy and qz as decimals, then Nmedia.
	    // Without the file the field defaults stay: m and the intercepts at 0, and Nmedia at 11.
	    if (f10.exists() && !f10.isDirectory())
		{
		// recupero coeffiecnti correzione                                    
		try (BufferedReader br = new BufferedReader(new FileReader("RALMAG_log10.txt")))
		    {
		    // In a short file readLine returns null, and parseInt or parseDouble then throws
		    // NumberFormatException, which the IOException catch does not handle. Fields parsed
		    // before the bad line keep their new values.
		    String line1 = br.readLine();
		    String line2 = br.readLine();
		    String line3 = br.readLine();
		    String line4 = br.readLine();
		    String line5 = br.readLine();
		    String line6 = br.readLine();
		    String line7 = br.readLine();
		    String line8 = br.readLine();
		    String line9 = br.readLine();
		    String line10 = br.readLine();
		    String line11 = br.readLine();
		    String line12 = br.readLine();
		    //
		    mx0 = Integer.parseInt(line1);
		    my0 = Integer.parseInt(line2);
		    mz0 = Integer.parseInt(line3);
		    mgx = Integer.parseInt(line4);
		    mgy = Integer.parseInt(line5);
		    mgz = Integer.parseInt(line6);
		    mgy1 = Integer.parseInt(line7);
		    m = Double.parseDouble(line8);
		    qx = Double.parseDouble(line9);
		    qy = Double.parseDouble(line10);
		    qz = Double.parseDouble(line11);
		    Nmedia = Integer.parseInt(line12);
		    //
		    Text_MX0.setText(Integer.toString(mx0));
		    Text_MY0.setText(Integer.toString(my0));
		    Text_MZ0.setText(Integer.toString(mz0));
		    Text_MGX.setText(Integer.toString(mgx));
		    Text_MGY.setText(Integer.toString(mgy));
		    Text_MGZ.setText(Integer.toString(mgz));
		    Text_MGY1.setText(Integer.toString(mgy1));
		    Text_MEDIA.setText(Integer.toString(Nmedia));
		    }
		catch (IOException ex)
		    {
		    // do nothing                        
		    }
		}
	    }
	else
	    {
	    final File f1 = new File("RALMAG_log1.txt");
	    // Same twelve-line layout as the other branch, read from the 1-second file.
	    if (f1.exists() && !f1.isDirectory())
		{
		// recupero coeffiecnti correzione
		try (BufferedReader br = new BufferedReader(new FileReader("RALMAG_log1.txt")))
		    {
		    String line1 = br.readLine();
		    String line2 = br.readLine();
		    String line3 = br.readLine();
		    String line4 = br.readLine();
		    String line5 = br.readLine();
		    String line6 = br.readLine();
		    String line7 = br.readLine();
		    String line8 = br.readLine();
		    String line9 = br.readLine();
		    String line10 = br.readLine();
		    String line11 = br.readLine();
		    String line12 = br.readLine();
		    //
		    mx0 = Integer.parseInt(line1);
		    my0 = Integer.parseInt(line2);
		    mz0 = Integer.parseInt(line3);
		    mgx = Integer.parseInt(line4);
		    mgy = Integer.parseInt(line5);
		    mgz = Integer.parseInt(line6);
		    mgy1 = Integer.parseInt(line7);
		    m = Double.parseDouble(line8);
		    qx = Double.parseDouble(line9);
		    qy = Double.parseDouble(line10);
		    qz = Double.parseDouble(line11);
		    Nmedia = Integer.parseInt(line12);
		    //
		    Text_MX0.setText(Integer.toString(mx0));
		    Text_MY0.setText(Integer.toString(my0));
		    Text_MZ0.setText(Integer.toString(mz0));
		    Text_MGX.setText(Integer.toString(mgx));
		    Text_MGY.setText(Integer.toString(mgy));
		    Text_MGZ.setText(Integer.toString(mgz));
		    Text_MGY1.setText(Integer.toString(mgy1));
		    Text_MEDIA.setText(Integer.toString(Nmedia));
		    }
		catch (IOException ex)
		    {
		    // do nothing
		    }
		}
	    }
	//
	windowx = new double[Nmedia];
	// The windows are sized from Nmedia after the file may have changed it; for example, a file
	// whose last line is 21 gives three 21-element windows, and the filter starts after 21 + 10 =
	// 31 packets.
	windowy = new double[Nmedia];
	windowz = new double[Nmedia];
	Arrays.fill(windowx, 0);
	Arrays.fill(windowy, 0);
	Arrays.fill(windowz, 0);
	//
	if (tipo_mis == 0 && tmis == false)
	    {
	    // The limits come from the current mode and period; at start tipo_mis is 0 and tmis is
	    // false, which gives the 0..250000 count range.
	    grafico.set_scala_max(MAX1_count); // count
	    grafico.set_scala_min(MIN1_count); // count
	    }
	else
	    {
	    if (tipo_mis == 1 && tmis == false)
		{
		grafico.set_scala_max(MAX1_nT);
		grafico.set_scala_min(MIN1_nT);
		}
	    else
		{
		if (tipo_mis == 2 && tmis == false)
		    {
		    grafico.set_scala_max(MAX1_VnT);
		    grafico.set_scala_min(MIN1_VnT);
		    }
		else
		    {
		    if (tipo_mis == 0 && tmis)
			{
			grafico.set_scala_max(MAX10_count);
			grafico.set_scala_min(MIN10_count);
			}
		    else
			{
			if (tipo_mis == 1 && tmis)
			    {
			    grafico.set_scala_max(MAX10_nT);
			    grafico.set_scala_min(MIN10_nT);
			    }
			else
			    {
			    if (tipo_mis == 2 && tmis)
				{
				grafico.set_scala_max(MAX10_VnT);
				grafico.set_scala_min(MIN10_VnT);
				}
			    }
			}
		    }
		}
	    }
	add(grafico);
	grafico.initChart();
	Container c = getContentPane();
	final int height = c.getHeight();
	final int width = c.getWidth();
	// The chart gets absolute bounds taken from the packed content pane: it starts 80 px down, is
	// 140 px narrower than the pane and 200 px shorter. An 840 x 540 pane gives a 700 x 340 chart.
	grafico.setBounds(0, 80, width - 140, height - 200);
	grafico.ridisegno();
	// Applies the default scale for the current mode and period once the chart is initialised, as
	// the default-scale button does later.
	grafico.resume_def(tipo_mis, tmis);
	grafico.x_sampling();
	//
	}
    //////////////////////////////////////////////////////////////////////////////////
    // GRAPHICS USER AREA

    @SuppressWarnings("unchecked")
    private void initComponents()
	{

	// Creates every widget first, then sets fonts, sizes and listeners, then arranges them with
	// GroupLayout and packs the frame; each listener forwards its event to the matching handler
	// method of this class.
	jMenuItem1 = new JMenuItem();
	saveFile = new JFileChooser();
	buttonGroup1 = new ButtonGroup();
	Text_TEMP = new JTextField();
	jLabel13 = new JLabel();
	jButton20 = new JButton();
	jButton22 = new JButton();
	jButton25 = new JButton();
	jButton24 = new JButton();
	jButton26 = new JButton();
	jButton21 = new JButton();
	jButton23 = new JButton();
	Option_SALVA = new JCheckBox();
	jLabel3 = new JLabel();
	Text_DATA = new JTextField();
	Combo_COM = new JComboBox<>();
	Pulsante_CONNETTI = new JButton();
	jLabel1 = new JLabel();
	Text_MAGX = new JTextField();
	jLabel5 = new JLabel();
	jRadioButton_MX = new JRadioButton();
	Text_MAGY = new JTextField();
	jLabel12 = new JLabel();
	jRadioButton_MY = new JRadioButton();
	Text_MAGZ = new JTextField();
	jLabel14 = new JLabel();
	jRadioButton_MZ = new JRadioButton();
	Pulsante_ONESAMPLE = new JButton();
	Pulsante_ON = new JButton();
	Pulsante_OFF = new JButton();
	jLabel23 = new JLabel();
	jLabel24 = new JLabel();
	jLabel25 = new JLabel();
	jRadioButton_MIS1 = new JRadioButton();
	jRadioButton_MIS10 = new JRadioButton();
	ADC = new JRadioButton();
	NTesla = new JRadioButton();
	jLabel10 = new JLabel();
	Text_MX0 = new JTextField();
	Text_MGX = new JTextField();
	jLabel15 = new JLabel();
	Pulsante_CAL = new JButton();
	Text_MY0 = new JTextField();
	jLabel11 = new JLabel();
	Text_MZ0 = new JTextField();
	jLabel16 = new JLabel();
	Text_MGY = new JTextField();
	Text_MGZ = new JTextField();
	jLabel17 = new JLabel();
	jLabel20 = new JLabel();
	Text_MGY1 = new JTextField();
	jLabel22 = new JLabel();
	Pulsante_CALOK = new JButton();
	jLabel18 = new JLabel();
	Pulsante_CLEAR = new JButton();
	jSeparator1 = new JSeparator();
	VTesla = new JRadioButton();
	Text_MEDIA = new JTextField();
	jLabel19 = new JLabel();

	jMenuItem1.setText("jMenuItem1");
	saveFile.setDialogType(JFileChooser.SAVE_DIALOG);
	saveFile.setDialogTitle("");
	saveFile.setToolTipText("");
	saveFile.setName("saveFile");

	// Closing the window exits the JVM; the frame cannot be resized and is at least 840 x 540.
	setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	setTitle("dataRALMAG 3-Axis Fluxgate Magnetometer Data Logger");
	setAutoRequestFocus(false);
	setBounds(new Rectangle(20, 20, 0, 0));
	setMaximizedBounds(new Rectangle(0, 0, 0, 0));
	setMinimumSize(new Dimension(840, 540));
	setName("DataRALMAG");
	setResizable(false);

	Text_TEMP.setEditable(false);
	Text_TEMP.setBackground(new Color(255, 255, 102));
	Text_TEMP.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_TEMP.setForeground(new Color(0, 0, 102));
	Text_TEMP.setHorizontalAlignment(SwingConstants.CENTER);
	Text_TEMP.setText("0");
	Text_TEMP.setToolTipText("Sensor temperature");
	Text_TEMP.setMaximumSize(new Dimension(61, 30));
	Text_TEMP.setMinimumSize(new Dimension(61, 30));
	Text_TEMP.setName("Text_TEMP");
	Text_TEMP.setPreferredSize(new Dimension(61, 30));
	Text_TEMP.setRequestFocusEnabled(false);

	jLabel13.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel13.setForeground(new Color(0, 0, 102));
	jLabel13.setText("TEMP [°C]");
	jLabel13.setToolTipText("LNB temperature");

	jButton20.setIcon(new ImageIcon(getClass().getResource("/imagepackage/zoom-out.png"))); // NOI18N
	jButton20.setToolTipText("Decrease y axes span");
	jButton20.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton20.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton20ActionPerformed(evt);
		}
	    });

	jButton22.setIcon(new ImageIcon(getClass().getResource("/imagepackage/zoom-in.png"))); // NOI18N
	jButton22.setToolTipText("Increase y axes span");
	jButton22.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton22.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton22ActionPerformed(evt);
		}
	    });

	jButton25.setIcon(new ImageIcon(getClass().getResource("/imagepackage/arrw_giu.png"))); // NOI18N
	jButton25.setToolTipText("Save screenshot");
	jButton25.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton25.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton25ActionPerformed(evt);
		}
	    });

	jButton24.setIcon(new ImageIcon(getClass().getResource("/imagepackage/arrw_su.png"))); // NOI18N
	jButton24.setToolTipText("Move Down Y Axes");
	jButton24.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton24.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton24ActionPerformed(evt);
		}
	    });

	jButton26.setIcon(new ImageIcon(getClass().getResource("/imagepackage/y_zero.png"))); // NOI18N
	jButton26.setToolTipText("Set default scale");
	jButton26.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton26.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton26ActionPerformed(evt);
		}
	    });

	jButton21.setIcon(new ImageIcon(getClass().getResource("/imagepackage/zoom-out_x.png"))); // NOI18N
	jButton21.setToolTipText("Decrease x axes span");
	jButton21.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton21.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton21ActionPerformed(evt);
		}
	    });

	jButton23.setIcon(new ImageIcon(getClass().getResource("/imagepackage/zoom-in_x.png"))); // NOI18N
	jButton23.setToolTipText("Increase x axes span");
	jButton23.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	jButton23.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jButton23ActionPerformed(evt);
		}
	    });

	// The SAVE checkbox starts unchecked; checking it makes its handler ask for a target
	// directory.
	Option_SALVA.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Option_SALVA.setForeground(new Color(0, 0, 102));
	Option_SALVA.setText("SAVE");
	Option_SALVA.setToolTipText("Save data");
	Option_SALVA.setMaximumSize(new Dimension(55, 30));
	Option_SALVA.setMinimumSize(new Dimension(55, 30));
	Option_SALVA.setName("Option_SALVA");
	Option_SALVA.setPreferredSize(new Dimension(55, 30));
	Option_SALVA.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Option_SALVAActionPerformed(evt);
		}
	    });

	jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel3.setForeground(new Color(0, 0, 102));
	jLabel3.setText("UTC");
	jLabel3.setToolTipText("Time and Date");

	Text_DATA.setEditable(false);
	Text_DATA.setBackground(new Color(255, 255, 102));
	Text_DATA.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_DATA.setForeground(new Color(0, 0, 102));
	Text_DATA.setHorizontalAlignment(SwingConstants.CENTER);
	Text_DATA.setText("NO Time & Date");
	Text_DATA.setToolTipText("Time and Date");
	Text_DATA.setMaximumSize(new Dimension(130, 30));
	Text_DATA.setMinimumSize(new Dimension(130, 30));
	Text_DATA.setName("Text_DATA");
	Text_DATA.setPreferredSize(new Dimension(130, 30));
	Text_DATA.setRequestFocusEnabled(false);

	Combo_COM.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Combo_COM.setForeground(new Color(0, 0, 102));
	// Placeholder names only; the constructor calls portList, which replaces them with the ports
	// actually found.
	Combo_COM.setModel(new DefaultComboBoxModel<>(new String[]
	{
	    "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10", "COM11", "COM12", "COM13", "COM14", "COM15", "COM16"
	}));
	Combo_COM.setToolTipText("Select the serial port");
	Combo_COM.setMaximumSize(new Dimension(82, 30));
	Combo_COM.setMinimumSize(new Dimension(82, 30));
	Combo_COM.setName("Combo_COM");
	Combo_COM.setPreferredSize(new Dimension(82, 30));
	Combo_COM.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Combo_COMActionPerformed(evt);
		}
	    });

	Pulsante_CONNETTI.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Pulsante_CONNETTI.setForeground(new Color(0, 0, 102));
	Pulsante_CONNETTI.setText("CONNECT");
	Pulsante_CONNETTI.setToolTipText("Connect the serial port");
	Pulsante_CONNETTI.setMaximumSize(new Dimension(87, 30));
	Pulsante_CONNETTI.setMinimumSize(new Dimension(87, 30));
	Pulsante_CONNETTI.setPreferredSize(new Dimension(87, 30));
	Pulsante_CONNETTI.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_CONNETTIActionPerformed(evt);
		}
	    });

	jLabel1.setBackground(new Color(255, 255, 255));
	jLabel1.setForeground(new Color(255, 255, 255));
	jLabel1.setIcon(new ImageIcon(getClass().getResource("/imagepackage/logo_ral_contatti.png"))); // NOI18N
	jLabel1.setText("jLabel1");
	jLabel1.setToolTipText("www.vendor.example");
	jLabel1.setAutoscrolls(true);
	jLabel1.setMaximumSize(new Dimension(421, 87));
	jLabel1.setMinimumSize(new Dimension(421, 87));
	jLabel1.setName("");
	jLabel1.setPreferredSize(new Dimension(421, 87));
	jLabel1.setRequestFocusEnabled(false);

	Text_MAGX.setEditable(false);
	Text_MAGX.setBackground(new Color(255, 255, 102));
	Text_MAGX.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MAGX.setForeground(new Color(0, 0, 102));
	Text_MAGX.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MAGX.setText("0");
	Text_MAGX.setToolTipText("Campo magnetico X");
	Text_MAGX.setMaximumSize(new Dimension(70, 30));
	Text_MAGX.setMinimumSize(new Dimension(70, 30));
	Text_MAGX.setName("Text_MAGX");
	Text_MAGX.setPreferredSize(new Dimension(70, 30));
	Text_MAGX.setRequestFocusEnabled(false);

	jLabel5.setFont(new Font("Tahoma", 1, 12)); // NOI18N
	jLabel5.setForeground(new Color(204, 0, 51));
	jLabel5.setText("MX");
	jLabel5.setToolTipText("Campo mgnetico X");

	// The three axis plot buttons start selected and have no listener; serialEvent reads their
	// state for each packet.
	jRadioButton_MX.setFont(new Font("Tahoma", 0, 10)); // NOI18N
	jRadioButton_MX.setSelected(true);
	jRadioButton_MX.setToolTipText("Enable the graph of MX");

	Text_MAGY.setEditable(false);
	Text_MAGY.setBackground(new Color(255, 255, 102));
	Text_MAGY.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MAGY.setForeground(new Color(0, 0, 102));
	Text_MAGY.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MAGY.setText("0");
	Text_MAGY.setToolTipText("Campo magnetico Y");
	Text_MAGY.setMaximumSize(new Dimension(70, 30));
	Text_MAGY.setMinimumSize(new Dimension(70, 30));
	Text_MAGY.setName("Text_MAGY");
	Text_MAGY.setPreferredSize(new Dimension(70, 30));
	Text_MAGY.setRequestFocusEnabled(false);

	jLabel12.setFont(new Font("Tahoma", 1, 12)); // NOI18N
	jLabel12.setForeground(new Color(51, 51, 255));
	jLabel12.setText("MY");
	jLabel12.setToolTipText("Campo mgnetico Y");

	jRadioButton_MY.setFont(new Font("Tahoma", 0, 10)); // NOI18N
	jRadioButton_MY.setSelected(true);
	jRadioButton_MY.setToolTipText("Enable the graph of MY");

	Text_MAGZ.setEditable(false);
	Text_MAGZ.setBackground(new Color(255, 255, 102));
	Text_MAGZ.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MAGZ.setForeground(new Color(0, 0, 102));
	Text_MAGZ.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MAGZ.setText("0");
	Text_MAGZ.setToolTipText("Campo magnetico Z");
	Text_MAGZ.setMaximumSize(new Dimension(70, 30));
	Text_MAGZ.setMinimumSize(new Dimension(70, 30));
	Text_MAGZ.setName("Text_MAGZ");
	Text_MAGZ.setPreferredSize(new Dimension(70, 30));
	Text_MAGZ.setRequestFocusEnabled(false);

	jLabel14.setFont(new Font("Tahoma", 1, 12)); // NOI18N
	jLabel14.setText("MZ");
	jLabel14.setToolTipText("Campo mgnetico Z");

	jRadioButton_MZ.setFont(new Font("Tahoma", 0, 10)); // NOI18N
	jRadioButton_MZ.setSelected(true);
	jRadioButton_MZ.setToolTipText("Enable the graph of MX");

	Pulsante_ONESAMPLE.setBackground(new Color(153, 255, 153));
	Pulsante_ONESAMPLE.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Pulsante_ONESAMPLE.setForeground(new Color(0, 0, 102));
	Pulsante_ONESAMPLE.setText("ONE SAMPLE");
	Pulsante_ONESAMPLE.setToolTipText("Aquires a sample");
	Pulsante_ONESAMPLE.setHorizontalTextPosition(SwingConstants.CENTER);
	Pulsante_ONESAMPLE.setMaximumSize(new Dimension(126, 30));
	Pulsante_ONESAMPLE.setMinimumSize(new Dimension(126, 30));
	Pulsante_ONESAMPLE.setName("Pulsante_ONESAMPLE");
	Pulsante_ONESAMPLE.setPreferredSize(new Dimension(126, 30));
	Pulsante_ONESAMPLE.setRequestFocusEnabled(false);
	Pulsante_ONESAMPLE.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_ONESAMPLEActionPerformed(evt);
		}
	    });

	Pulsante_ON.setBackground(new Color(0, 153, 0));
	Pulsante_ON.setFont(new Font("Tahoma", 1, 12)); // NOI18N
	Pulsante_ON.setForeground(new Color(0, 0, 102));
	Pulsante_ON.setText("ON");
	Pulsante_ON.setToolTipText("Starts the collection of samples");
	Pulsante_ON.setHorizontalTextPosition(SwingConstants.CENTER);
	Pulsante_ON.setMaximumSize(new Dimension(60, 30));
	Pulsante_ON.setMinimumSize(new Dimension(60, 30));
	Pulsante_ON.setName("Pulsante_ON");
	Pulsante_ON.setPreferredSize(new Dimension(60, 30));
	Pulsante_ON.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_ONActionPerformed(evt);
		}
	    });

	Pulsante_OFF.setBackground(new Color(255, 0, 0));
	Pulsante_OFF.setFont(new Font("Tahoma", 1, 12)); // NOI18N
	Pulsante_OFF.setForeground(new Color(0, 0, 102));
	Pulsante_OFF.setText("OFF");
	Pulsante_OFF.setToolTipText("Stops the collection of samples");
	Pulsante_OFF.setHorizontalTextPosition(SwingConstants.CENTER);
	Pulsante_OFF.setMaximumSize(new Dimension(60, 30));
	Pulsante_OFF.setMinimumSize(new Dimension(60, 30));
	Pulsante_OFF.setName("Pulsante_OFF");
	Pulsante_OFF.setPreferredSize(new Dimension(60, 30));
	Pulsante_OFF.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_OFFActionPerformed(evt);
		}
	    });

	jLabel23.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel23.setForeground(new Color(0, 0, 102));
	jLabel23.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel23.setText("[count]");
	jLabel23.setToolTipText("");

	jLabel24.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel24.setForeground(new Color(0, 0, 102));
	jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel24.setText("[count]");
	jLabel24.setToolTipText("");

	jLabel25.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel25.setForeground(new Color(0, 0, 102));
	jLabel25.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel25.setText("[count]");
	jLabel25.setToolTipText("");

	// Starts selected to match the initial tmis of false.
	jRadioButton_MIS1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jRadioButton_MIS1.setSelected(true);
	jRadioButton_MIS1.setText("1 SEC MIS");
	jRadioButton_MIS1.setToolTipText("Imposta la finestra di misura di 1 secondo");
	jRadioButton_MIS1.setMaximumSize(new Dimension(73, 30));
	jRadioButton_MIS1.setMinimumSize(new Dimension(73, 30));
	jRadioButton_MIS1.setPreferredSize(new Dimension(73, 30));
	jRadioButton_MIS1.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jRadioButton_MIS1ActionPerformed(evt);
		}
	    });

	jRadioButton_MIS10.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jRadioButton_MIS10.setText("10 SEC MIS");
	jRadioButton_MIS10.setToolTipText("Imposta la finestra di misura di 10 secondi");
	jRadioButton_MIS10.setMaximumSize(new Dimension(79, 30));
	jRadioButton_MIS10.setMinimumSize(new Dimension(79, 30));
	jRadioButton_MIS10.setPreferredSize(new Dimension(79, 30));
	jRadioButton_MIS10.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		jRadioButton_MIS10ActionPerformed(evt);
		}
	    });

	// Starts selected to match tipo_mis = 0. ADC, NTesla and VTesla are not in a ButtonGroup;
	// their handlers deselect the other two and disable the chosen one, so exactly one unit stays
	// active.
	ADC.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	ADC.setSelected(true);
	ADC.setText("Count");
	ADC.setMaximumSize(new Dimension(67, 30));
	ADC.setMinimumSize(new Dimension(67, 30));
	ADC.setPreferredSize(new Dimension(67, 30));
	ADC.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		ADCActionPerformed(evt);
		}
	    });

	NTesla.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	NTesla.setActionCommand("nT");
	NTesla.setLabel("nT");
	NTesla.setMaximumSize(new Dimension(35, 30));
	NTesla.setMinimumSize(new Dimension(35, 30));
	NTesla.setPreferredSize(new Dimension(35, 30));
	NTesla.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		NTeslaActionPerformed(evt);
		}
	    });

	jLabel10.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel10.setForeground(new Color(0, 0, 102));
	jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel10.setText("MX0 [nT]");
	jLabel10.setToolTipText("MX0");

	// An editable calibration field whose handler runs on Enter and checks the text; the six other
	// calibration fields follow the same pattern.
	Text_MX0.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MX0.setForeground(new Color(0, 0, 102));
	Text_MX0.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MX0.setText("0");
	Text_MX0.setToolTipText("MX0");
	Text_MX0.setAlignmentX(0.0F);
	Text_MX0.setAlignmentY(0.0F);
	Text_MX0.setAutoscrolls(false);
	Text_MX0.setMaximumSize(new Dimension(45, 25));
	Text_MX0.setMinimumSize(new Dimension(45, 25));
	Text_MX0.setName("Text_MX0");
	Text_MX0.setPreferredSize(new Dimension(45, 25));
	Text_MX0.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MX0ActionPerformed(evt);
		}
	    });

	Text_MGX.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MGX.setForeground(new Color(0, 0, 102));
	Text_MGX.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MGX.setText("0");
	Text_MGX.setToolTipText("MGX");
	Text_MGX.setAlignmentX(0.0F);
	Text_MGX.setAlignmentY(0.0F);
	Text_MGX.setAutoscrolls(false);
	Text_MGX.setMaximumSize(new Dimension(80, 30));
	Text_MGX.setMinimumSize(new Dimension(80, 30));
	Text_MGX.setName("Text_MGX");
	Text_MGX.setPreferredSize(new Dimension(80, 30));
	Text_MGX.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MGXActionPerformed(evt);
		}
	    });

	jLabel15.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel15.setForeground(new Color(0, 0, 102));
	jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel15.setText("[count]");
	jLabel15.setToolTipText("");

	Pulsante_CAL.setBackground(new Color(0, 153, 0));
	Pulsante_CAL.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Pulsante_CAL.setForeground(new Color(0, 0, 102));
	Pulsante_CAL.setText("CAL");
	Pulsante_CAL.setToolTipText("Calibrazione magnetometro");
	Pulsante_CAL.setHorizontalTextPosition(SwingConstants.CENTER);
	Pulsante_CAL.setMaximumSize(new Dimension(60, 30));
	Pulsante_CAL.setMinimumSize(new Dimension(60, 30));
	Pulsante_CAL.setName("Pulsante_CAL");
	Pulsante_CAL.setPreferredSize(new Dimension(60, 30));
	Pulsante_CAL.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_CALActionPerformed(evt);
		}
	    });

	Text_MY0.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MY0.setForeground(new Color(0, 0, 102));
	Text_MY0.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MY0.setText("0");
	Text_MY0.setToolTipText("MY0");
	Text_MY0.setAlignmentX(0.0F);
	Text_MY0.setAlignmentY(0.0F);
	Text_MY0.setAutoscrolls(false);
	Text_MY0.setMaximumSize(new Dimension(42, 25));
	Text_MY0.setMinimumSize(new Dimension(42, 25));
	Text_MY0.setName("Text_MY0");
	Text_MY0.setPreferredSize(new Dimension(42, 25));
	Text_MY0.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MY0ActionPerformed(evt);
		}
	    });

	jLabel11.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel11.setForeground(new Color(0, 0, 102));
	jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel11.setText("MY0 [nT]");
	jLabel11.setToolTipText("MY0");

	Text_MZ0.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MZ0.setForeground(new Color(0, 0, 102));
	Text_MZ0.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MZ0.setText("0");
	Text_MZ0.setToolTipText("MZ0");
	Text_MZ0.setAlignmentX(0.0F);
	Text_MZ0.setAlignmentY(0.0F);
	Text_MZ0.setAutoscrolls(false);
	Text_MZ0.setMaximumSize(new Dimension(42, 25));
	Text_MZ0.setMinimumSize(new Dimension(42, 25));
	Text_MZ0.setName("Text_MZ0");
	Text_MZ0.setPreferredSize(new Dimension(42, 25));
	Text_MZ0.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MZ0ActionPerformed(evt);
		}
	    });

	jLabel16.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel16.setForeground(new Color(0, 0, 102));
	jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel16.setText("MZ0 [nT]");
	jLabel16.setToolTipText("MZ0");

	Text_MGY.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MGY.setForeground(new Color(0, 0, 102));
	Text_MGY.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MGY.setText("0");
	Text_MGY.setToolTipText("MGY");
	Text_MGY.setAlignmentX(0.0F);
	Text_MGY.setAlignmentY(0.0F);
	Text_MGY.setAutoscrolls(false);
	Text_MGY.setMaximumSize(new Dimension(42, 25));
	Text_MGY.setMinimumSize(new Dimension(42, 25));
	Text_MGY.setName("Text_MGY");
	Text_MGY.setPreferredSize(new Dimension(42, 25));
	Text_MGY.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MGYActionPerformed(evt);
		}
	    });

	Text_MGZ.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MGZ.setForeground(new Color(0, 0, 102));
	Text_MGZ.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MGZ.setText("0");
	Text_MGZ.setToolTipText("MGZ");
	Text_MGZ.setAlignmentX(0.0F);
	Text_MGZ.setAlignmentY(0.0F);
	Text_MGZ.setAutoscrolls(false);
	Text_MGZ.setMaximumSize(new Dimension(42, 25));
	Text_MGZ.setMinimumSize(new Dimension(42, 25));
	Text_MGZ.setName("Text_MGZ");
	Text_MGZ.setPreferredSize(new Dimension(42, 25));
	Text_MGZ.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MGZActionPerformed(evt);
		}
	    });

	jLabel17.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel17.setForeground(new Color(0, 0, 102));
	jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel17.setText("[count]");
	jLabel17.setToolTipText("");

	jLabel20.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel20.setForeground(new Color(0, 0, 102));
	jLabel20.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel20.setText("[count]");
	jLabel20.setToolTipText("");

	Text_MGY1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MGY1.setForeground(new Color(0, 0, 102));
	Text_MGY1.setHorizontalAlignment(SwingConstants.CENTER);
	Text_MGY1.setText("0");
	Text_MGY1.setToolTipText("MGY1");
	Text_MGY1.setAlignmentX(0.0F);
	Text_MGY1.setAlignmentY(0.0F);
	Text_MGY1.setAutoscrolls(false);
	Text_MGY1.setMaximumSize(new Dimension(42, 25));
	Text_MGY1.setMinimumSize(new Dimension(42, 25));
	Text_MGY1.setName("Text_MGY1");
	Text_MGY1.setPreferredSize(new Dimension(42, 25));
	Text_MGY1.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Text_MGY1ActionPerformed(evt);
		}
	    });

	jLabel22.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel22.setForeground(new Color(0, 0, 102));
	jLabel22.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel22.setText("mgy1");
	jLabel22.setToolTipText("");

	Pulsante_CALOK.setBackground(new Color(0, 153, 0));
	Pulsante_CALOK.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Pulsante_CALOK.setForeground(new Color(0, 0, 102));
	Pulsante_CALOK.setText("CAL OK");
	Pulsante_CALOK.setToolTipText("Conferma calibrazione magnetometro");
	Pulsante_CALOK.setHorizontalTextPosition(SwingConstants.CENTER);
	Pulsante_CALOK.setMaximumSize(new Dimension(60, 23));
	Pulsante_CALOK.setMinimumSize(new Dimension(60, 23));
	Pulsante_CALOK.setName("Pulsante_CALOK");
	Pulsante_CALOK.setPreferredSize(new Dimension(60, 23));
	Pulsante_CALOK.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_CALOKActionPerformed(evt);
		}
	    });

	jLabel18.setFont(new Font("Tahoma", 1, 12)); // NOI18N
	jLabel18.setForeground(new Color(0, 0, 102));
	jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel18.setText("CALIBRAZIONE:");
	jLabel18.setToolTipText("MX0");

	Pulsante_CLEAR.setBackground(new Color(153, 255, 153));
	Pulsante_CLEAR.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Pulsante_CLEAR.setForeground(new Color(0, 0, 102));
	Pulsante_CLEAR.setText("CLEAR");
	Pulsante_CLEAR.setToolTipText("Clear the graphics window");
	Pulsante_CLEAR.setHorizontalTextPosition(SwingConstants.CENTER);
	Pulsante_CLEAR.setMaximumSize(new Dimension(63, 30));
	Pulsante_CLEAR.setMinimumSize(new Dimension(63, 30));
	Pulsante_CLEAR.setName("Pulsante_CLEAR");
	Pulsante_CLEAR.setPreferredSize(new Dimension(63, 30));
	Pulsante_CLEAR.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		Pulsante_CLEARActionPerformed(evt);
		}
	    });

	VTesla.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	VTesla.setText("nT/h");
	VTesla.setMaximumSize(new Dimension(35, 30));
	VTesla.setMinimumSize(new Dimension(35, 30));
	VTesla.setPreferredSize(new Dimension(35, 30));
	VTesla.addActionListener(new ActionListener()
	    {
	    public void actionPerformed(ActionEvent evt)
		{
		VTeslaActionPerformed(evt);
		}
	    });

	// Read-only, so Nmedia changes only through a calibration file.
	Text_MEDIA.setEditable(false);
	Text_MEDIA.setBackground(new Color(255, 255, 102));
	Text_MEDIA.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	Text_MEDIA.setForeground(new Color(0, 0, 102));
	Text_MEDIA.setHorizontalAlignment(SwingConstants.CENTER);
	// Nmedia still holds its initial 11 here; the constructor rewrites this text after loading a
	// file.
	Text_MEDIA.setText(Integer.toString(Nmedia));
	Text_MEDIA.setToolTipText("MEDIA");
	Text_MEDIA.setAlignmentX(0.0F);
	Text_MEDIA.setAlignmentY(0.0F);
	Text_MEDIA.setMaximumSize(new Dimension(42, 25));
	Text_MEDIA.setMinimumSize(new Dimension(42, 25));
	Text_MEDIA.setName("Text_MEDIA");
	Text_MEDIA.setPreferredSize(new Dimension(42, 25));
	Text_MEDIA.setRequestFocusEnabled(false);

	jLabel19.setFont(new Font("Tahoma", 0, 12)); // NOI18N
	jLabel19.setForeground(new Color(0, 0, 102));
	jLabel19.setText("MEDIA");
	jLabel19.setToolTipText("LNB temperature");

	// The horizontal and vertical groups below place every control except the chart, which the
	// constructor adds separately with absolute bounds.
	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(jSeparator1).addComponent(Option_SALVA, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(11, 11, 11).addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE).addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(Text_MZ0, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MGZ, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(Text_MY0, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MGY, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel17, Alignment.TRAILING).addComponent(jLabel20, Alignment.TRAILING)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(Text_MGY1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE).addComponent(Pulsante_CALOK, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))).addGroup(layout.createSequentialGroup().addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MX0, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MGX, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel15).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(Pulsante_CAL, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel22).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel13).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_TEMP, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(Pulsante_CLEAR, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(Pulsante_ONESAMPLE, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))))).addGroup(layout.createSequentialGroup().addGap(86, 86, 86).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(NTesla, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addComponent(VTesla, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addComponent(ADC, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel19).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MEDIA, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)))))).addGroup(Alignment.LEADING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addComponent(jLabel3).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_DATA, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE))).addGap(48, 48, 48).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jRadioButton_MIS1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addGap(113, 113, 113).addComponent(jLabel5)).addComponent(jRadioButton_MIS10, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MAGX, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jRadioButton_MX).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel12).addPreferredGap(ComponentPlacement.RELATED)).addGroup(layout.createSequentialGroup().addGap(22, 22, 22).addComponent(jLabel23).addGap(115, 115, 115))).addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(Text_MAGY, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jRadioButton_MY).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel14).addPreferredGap(ComponentPlacement.RELATED).addComponent(Text_MAGZ, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jRadioButton_MZ)).addGroup(layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED, 11, Short.MAX_VALUE).addComponent(jLabel24).addGap(78, 78, 78).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(jButton26, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButton24, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButton25, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(jButton21, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButton23, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)).addComponent(Combo_COM, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(Pulsante_CONNETTI, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(Pulsante_OFF, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(Pulsante_ON, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel25).addGroup(layout.createSequentialGroup().addComponent(jButton20, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButton22, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))))))).addContainerGap()));

	layout.setVerticalGroup(
		layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Text_MAGX, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).addComponent(jRadioButton_MIS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Text_MAGY, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(jLabel12)).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Text_MAGZ, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(jLabel14)).addComponent(jRadioButton_MX, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE).addComponent(jRadioButton_MY, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jRadioButton_MZ, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Text_DATA, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3).addComponent(jRadioButton_MIS10, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)).addComponent(jLabel23).addComponent(jLabel24).addComponent(jLabel25)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jButton22, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE).addComponent(jButton20, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jButton24, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE).addComponent(jButton25, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE).addComponent(jButton26, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jButton21, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE).addComponent(jButton23, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(Combo_COM, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Pulsante_CONNETTI, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(Pulsante_ON, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Pulsante_OFF, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Option_SALVA, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Pulsante_ONESAMPLE, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Pulsante_CLEAR, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addGap(27, 27, 27).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Pulsante_CAL, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(jLabel15).addComponent(Text_MGX, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(Text_MX0, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(jLabel10).addComponent(jLabel18).addComponent(ADC, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(Text_MEDIA, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(jLabel19)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Text_MGY1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(jLabel22).addComponent(jLabel17).addComponent(Text_MGY, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(Text_MY0, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(jLabel11).addComponent(Text_TEMP, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(jLabel13).addComponent(NTesla, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(Pulsante_CALOK, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(jLabel20).addComponent(Text_MGZ, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(Text_MZ0, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(jLabel16).addComponent(VTesla, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

	// pack sizes the frame to this layout, which gives the content pane the size the constructor
	// reads for the chart bounds.
	pack();
	}

    /**
     * Bytes of the current packet, from RX1 (the ID) to RX13 (the checksum); each holds 0..255
     * from InputStream.read, or -1 at end of stream.
     */
    private int RX1 = 0;
    private int RX2 = 0;
    private int RX3 = 0;
    private int RX4 = 0;
    private int RX5 = 0;
    private int RX6 = 0;
    private int RX7 = 0;
    private int RX8 = 0;
    private int RX9 = 0;
    private int RX10 = 0;
    private int RX11 = 0;
    private int RX12 = 0;
    private int RX13 = 0;
    private JRadioButton ADC;
    public JComboBox Combo_COM;
    private JRadioButton NTesla;
    public JCheckBox Option_SALVA;
    public JButton Pulsante_CAL;
    public JButton Pulsante_CALOK;
    public JButton Pulsante_CLEAR;
    public JButton Pulsante_CONNETTI;
    public JButton Pulsante_OFF;
    public JButton Pulsante_ON;
    public JButton Pulsante_ONESAMPLE;
    public JTextField Text_DATA;
    public JTextField Text_MAGX;
    public JTextField Text_MAGY;
    public JTextField Text_MAGZ;
    private JTextField Text_MEDIA;
    private JTextField Text_MGX;
    private JTextField Text_MGY;
    private JTextField Text_MGY1;
    private JTextField Text_MGZ;
    private JTextField Text_MX0;
    private JTextField Text_MY0;
    private JTextField Text_MZ0;
    public JTextField Text_TEMP;
    private JRadioButton VTesla;
    private ButtonGroup buttonGroup1;
    private JButton jButton20;
    private JButton jButton21;
    private JButton jButton22;
    private JButton jButton23;
    private JButton jButton24;
    private JButton jButton25;
    private JButton jButton26;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JMenuItem jMenuItem1;
    public JRadioButton jRadioButton_MIS1;
    public JRadioButton jRadioButton_MIS10;
    public JRadioButton jRadioButton_MX;
    public JRadioButton jRadioButton_MY;
    public JRadioButton jRadioButton_MZ;
    private JSeparator jSeparator1;
    public JFileChooser saveFile;

    /**
     * With no port in the combo nothing is opened. CONNECT stays disabled while connected. On
     * failure, a partly opened port is closed so the connection can be retried.
     */
    private void Pulsante_CONNETTIActionPerformed(ActionEvent evt)
	{
	if (Combo_COM.getSelectedItem() != null && portInit(Combo_COM.getSelectedItem().toString()))
	    {
	    Pulsante_CONNETTI.setEnabled(false);
	    }
	else
	    {
	    Pulsante_CONNETTI.setEnabled(true);
	    if (COM != null)
		{
		try
		    {
		    // portInit assigns input just before output, so a non-null output means both streams
		    // exist.
		    if (output != null)
			{
			output.close();
			input.close();
			}
		    // The listener is removed before the port is closed, so a later portInit can register
		    // the frame again.
		    COM.removeEventListener();
		    COM.close();
		    COM = null;
		    }
		catch (IOException ee)
		    {
		    }
		}
	    }
	}

    /**
     * Runs when SAVE is toggled, and from the writer's error path with a null event. Checking the
     * box asks for a directory. Approval fixes the data file's base name and locks the settings.
     * Cancel unchecks the box and unlocks them, and any other dialog result leaves both as they
     * are. Unchecking unlocks every setting control, including all three unit buttons.
     */
    private void Option_SALVAActionPerformed(ActionEvent evt)
	{
	Option_SALVA.setEnabled(true);
	if (Option_SALVA.isSelected() == true)
	    {
	    JFileChooser saveF = new JFileChooser();
	    FileFilter txtFilter = new FileNameExtensionFilter("File TXT", "txt");
	    //
	    saveF.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    saveF.setAcceptAllFileFilterUsed(false);
	    saveF.addChoosableFileFilter(txtFilter);

	    int status = saveF.showSaveDialog(this);

	    if (status == JFileChooser.APPROVE_OPTION)
		{
		NomeFile = saveF.getSelectedFile();
		percorso_file_txt = NomeFile.getPath();
		// The base name joins the chosen directory, a fixed prefix, and the day, month and year
		// fields as unpadded numbers, as the constructor or serialEvent last set them. The name is
		// fixed at this point, so samples keep going to the same file until SAVE is toggled again.
		NomeFile = new File(NomeFile.getPath() + "/RALMAG_" + Integer.toString(giorno) + "_" + Integer.toString(mese) + "_" + Integer.toString(anno));
		NomeFILE_def = NomeFile.getPath();
		//
		Pulsante_ONESAMPLE.setEnabled(false);
		Combo_COM.setEnabled(false);
		jRadioButton_MIS1.setEnabled(false);
		jRadioButton_MIS10.setEnabled(false);
		Text_MX0.setEnabled(false);
		Text_MY0.setEnabled(false);
		Text_MZ0.setEnabled(false);
		Text_MGX.setEnabled(false);
		Text_MGY.setEnabled(false);
		Text_MGZ.setEnabled(false);
		Text_MGY1.setEnabled(false);
		ADC.setEnabled(false);
		NTesla.setEnabled(false);
		VTesla.setEnabled(false);
		Text_MEDIA.setEnabled(false);
		//
		}
	    else
		{
		if (status == JFileChooser.CANCEL_OPTION)
		    {
		    Option_SALVA.setSelected(false);
		    //
		    Pulsante_ONESAMPLE.setEnabled(true);
		    Combo_COM.setEnabled(true);
		    jRadioButton_MIS1.setEnabled(true);
		    jRadioButton_MIS10.setEnabled(true);
		    Text_MX0.setEnabled(true);
		    Text_MY0.setEnabled(true);
		    Text_MZ0.setEnabled(true);
		    Text_MGX.setEnabled(true);
		    Text_MGY.setEnabled(true);
		    Text_MGZ.setEnabled(true);
		    Text_MGY1.setEnabled(true);
		    ADC.setEnabled(true);
		    NTesla.setEnabled(true);
		    VTesla.setEnabled(true);
		    Text_MEDIA.setEnabled(true);
		    //
		    }
		}
	    }
	else
	    {
	    Pulsante_ONESAMPLE.setEnabled(true);
	    Combo_COM.setEnabled(true);
	    jRadioButton_MIS1.setEnabled(true);
	    jRadioButton_MIS10.setEnabled(true);
	    Text_MX0.setEnabled(true);
	    Text_MY0.setEnabled(true);
	    Text_MZ0.setEnabled(true);
	    Text_MGX.setEnabled(true);
	    Text_MGY.setEnabled(true);
	    Text_MGZ.setEnabled(true);
	    Text_MGY1.setEnabled(true);
	    ADC.setEnabled(true);
	    NTesla.setEnabled(true);
	    VTesla.setEnabled(true);
	    Text_MEDIA.setEnabled(true);
	    }
	}

    /**
     * Choosing another entry closes any open port and makes CONNECT usable again, so the next
     * CONNECT opens the new selection. The listener is removed so portInit can register it again
     * on the new port.
     */
    private void Combo_COMActionPerformed(ActionEvent evt)
	{
	Pulsante_CONNETTI.setText("Connect");
	Pulsante_CONNETTI.setEnabled(true);
	if (COM != null)
	    {
	    try
		{
		output.close();
		input.close();

		}
	    catch (IOException e)
		{

		}
	    COM.removeEventListener();
	    COM.close();
	    COM = null;
	    }
	}

    /**
     * The y-axis zoom handlers pass the current mode to the chart; the two handlers after them act
     * only in count and nT modes, where tipo_mis is below 2.
     */
    private void jButton20ActionPerformed(ActionEvent evt)
	{
	grafico.zoomMenoYaxes(tipo_mis);
	}

    private void jButton22ActionPerformed(ActionEvent evt)
	{
	grafico.zoomPiuYaxes(tipo_mis);
	}

    private void jButton25ActionPerformed(ActionEvent evt)
	{
	if (tipo_mis < 2)
	    {
	    grafico.zoomInGiuYaxes();
	    }
	}

    private void jButton24ActionPerformed(ActionEvent evt)
	{
	if (tipo_mis < 2)
	    {
	    grafico.zoomInSuYaxes();
	    }
	}

    /**
     * Restores the default scale for the current mode and period, as the constructor does at
     * start.
     */
    private void jButton26ActionPerformed(ActionEvent evt)
	{
	grafico.resume_def(tipo_mis, tmis);
	}

    private void jButton21ActionPerformed(ActionEvent evt)
	{
	grafico.zoomMenoXaxes();
	}

    private void jButton23ActionPerformed(ActionEvent evt)
	{
	grafico.zoomPiuXaxes();
	}

    /**
     * Sends the single-sample command frame if a port is open and shows a message otherwise; ID
     * 0x91 plus CMD_ONE (10) gives the check byte 0x9B.
     */
    private void Pulsante_ONESAMPLEActionPerformed(ActionEvent evt)
	{
	if (COM != null)
	    {
	    try
		{
		byte DatiTX[] = new byte[3];
		DatiTX[0] = (byte) ID;
		DatiTX[1] = (byte) CMD_ONE;
		// The byte cast keeps the low 8 bits of the sum, the same rule serialEvent applies to
		// incoming packets.
		DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		output.write(DatiTX, 0, 3);
		}
	    catch (IOException ex)
		{
		JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		}
	    }
	else
	    {
	    System.out.println("PORTA CHIUSA");
	    JOptionPane.showMessageDialog(null, "Serial port closed.");
	    }
	}

    /**
     * Locks ON and the setting controls, then sends the start command. The controls are locked
     * before the write, so a failed write leaves them locked until OFF, or a status packet with
     * bit 0 clear, unlocks them.
     */
    private void Pulsante_ONActionPerformed(ActionEvent evt)
	{
	if (COM != null)
	    {
	    try
		{
		Pulsante_ON.setEnabled(false);
		Pulsante_ONESAMPLE.setEnabled(false);
		Combo_COM.setEnabled(false);
		jRadioButton_MIS1.setEnabled(false);
		jRadioButton_MIS10.setEnabled(false);
		Text_MX0.setEnabled(false);
		Text_MY0.setEnabled(false);
		Text_MZ0.setEnabled(false);
		Text_MGX.setEnabled(false);
		Text_MGY.setEnabled(false);
		Text_MGZ.setEnabled(false);
		Text_MGY1.setEnabled(false);
		Text_MEDIA.setEnabled(false);
		//
		byte DatiTX[] = new byte[3];
		DatiTX[0] = (byte) ID;
		DatiTX[1] = (byte) CMD_ON;
		DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		output.write(DatiTX, 0, 3);
		}
	    catch (IOException ex)
		{
		JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		}
	    }
	else
	    {
	    JOptionPane.showMessageDialog(null, "Serial port closed.");
	    }
	}

    /**
     * Unlocks ON and SAVE, and unlocks the other settings only when no log is running, then sends
     * the stop command; the unlocking happens even if the write then fails.
     */
    private void Pulsante_OFFActionPerformed(ActionEvent evt)
	{
	if (COM != null)
	    {
	    try
		{
		Pulsante_ON.setEnabled(true);
		Option_SALVA.setEnabled(true);
		if (Option_SALVA.isSelected() == false)
		    {
		    Pulsante_ONESAMPLE.setEnabled(true);
		    Combo_COM.setEnabled(true);
		    jRadioButton_MIS1.setEnabled(true);
		    jRadioButton_MIS10.setEnabled(true);
		    Text_MX0.setEnabled(true);
		    Text_MY0.setEnabled(true);
		    Text_MZ0.setEnabled(true);
		    Text_MGX.setEnabled(true);
		    Text_MGY.setEnabled(true);
		    Text_MGZ.setEnabled(true);
		    Text_MGY1.setEnabled(true);
		    Text_MEDIA.setEnabled(true);
		    }
		byte DatiTX[] = new byte[3];
		DatiTX[0] = (byte) ID;
		DatiTX[1] = (byte) CMD_OFF;
		DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		output.write(DatiTX, 0, 3);
		}
	    catch (IOException ex)
		{
		JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		}
	    }
	else
	    {
	    JOptionPane.showMessageDialog(null, "Serial port closed.");
	    }
	}

    /**
     * Switches to the 1-second period. With a port open it clears the plotted series and sets the
     * 1-second limits for the current mode. It also reloads the 1-second calibration file when
     * present, resizing the filter windows to its Nmedia, and sends CMD_SEC1. Without a port it
     * shows a message and sets the 1-second state anyway.
     */
    private void jRadioButton_MIS1ActionPerformed(ActionEvent evt)
	{
	if (COM != null)
	    {
	    try
		{
		// tmis is set first because set_scala_value receives it a few lines later.
		tmis = false;
		jRadioButton_MIS1.setSelected(true);
		jRadioButton_MIS10.setSelected(false);
		//
		grafico.set_scala_value(tipo_mis, tmis);
		// Points from the previous period are dropped, so the chart starts empty under the new
		// limits.
		grafico.seriesX.clear();
		grafico.seriesY.clear();
		grafico.seriesZ.clear();
		//
		if (tipo_mis == 0)
		    {
		    grafico.set_scala_max(MAX1_count); // count
		    grafico.set_scala_min(MIN1_count); // count
		    }
		else
		    {
		    if (tipo_mis == 1)
			{
			grafico.set_scala_max(MAX1_nT); // nT
			grafico.set_scala_min(MIN1_nT); // nT
			}
		    else
			{
			if (tipo_mis == 2)
			    {
			    grafico.set_scala_max(MAX1_VnT); // nT/h
			    grafico.set_scala_min(MIN1_VnT); // nT/h
			    }
			}
		    }
		//
		// recupero coeffiecnti correzione
		final File f1 = new File("RALMAG_log1.txt");
		// If the file is missing, the coefficients and windows of the previous period stay in
		// force.
		if (f1.exists() && !f1.isDirectory())
		    {
		    try (BufferedReader br = new BufferedReader(new FileReader("RALMAG_log1.txt")))
			{
			String line1 = br.readLine();
			String line2 = br.readLine();
			String line3 = br.readLine();
			String line4 = br.readLine();
			String line5 = br.readLine();
			String line6 = br.readLine();
			String line7 = br.readLine();
			String line8 = br.readLine();
			String line9 = br.readLine();
			String line10 = br.readLine();
			String line11 = br.readLine();
			String line12 = br.readLine();

			//
			mx0 = Integer.parseInt(line1);
			my0 = Integer.parseInt(line2);
			mz0 = Integer.parseInt(line3);
			mgx = Integer.parseInt(line4);
			mgy = Integer.parseInt(line5);
			mgz = Integer.parseInt(line6);
			mgy1 = Integer.parseInt(line7);

			m = Double.parseDouble(line8);
			qx = Double.parseDouble(line9);
			qy = Double.parseDouble(line10);
			qz = Double.parseDouble(line11);
			Nmedia = Integer.parseInt(line12);
			//                                
			Text_MX0.setText(Integer.toString(mx0));
			Text_MY0.setText(Integer.toString(my0));
			Text_MZ0.setText(Integer.toString(mz0));
			Text_MGX.setText(Integer.toString(mgx));
			Text_MGY.setText(Integer.toString(mgy));
			Text_MGZ.setText(Integer.toString(mgz));
			Text_MGY1.setText(Integer.toString(mgy1));
			Text_MEDIA.setText(Integer.toString(Nmedia));
			//
			windowx = new double[Nmedia];
			// Fresh zero-filled windows replace the filter history, since their length may have
			// changed.
			windowy = new double[Nmedia];
			windowz = new double[Nmedia];
			Arrays.fill(windowx, 0);
			Arrays.fill(windowy, 0);
			Arrays.fill(windowz, 0);
			}
		    catch (IOException ex)
			{
			// do nothing
			}
		    }
		//
		byte DatiTX[] = new byte[3];
		DatiTX[0] = (byte) ID;
		DatiTX[1] = (byte) CMD_SEC1;
		DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		// Sent after the local state has switched, so a failed write leaves the window in 1-second
		// mode with only an error message.
		output.write(DatiTX, 0, 3);
		//
		}
	    catch (IOException ex)
		{
		JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		}
	    }
	else
	    {
	    JOptionPane.showMessageDialog(null, "Serial port closed.");
	    tmis = false;
	    jRadioButton_MIS1.setSelected(true);
	    jRadioButton_MIS10.setSelected(false);
	    grafico.set_scala_value(tipo_mis, tmis);
	    //
	    }
	}

    /**
     * Follows the same sequence as the 1-second handler, with the 10-second limits, file and
     * command. Without a port the click is undone: the message is shown and the 1-second state is
     * restored.
     */
    private void jRadioButton_MIS10ActionPerformed(ActionEvent evt)
	{
	if (COM != null)
	    {
	    try
		{
		tmis = true;
		jRadioButton_MIS1.setSelected(false);
		jRadioButton_MIS10.setSelected(true);
		//
		grafico.set_scala_value(tipo_mis, tmis);
		//
		grafico.seriesX.clear();
		grafico.seriesY.clear();
		grafico.seriesZ.clear();
		//                
		if (tipo_mis == 0)
		    {
		    grafico.set_scala_max(MAX10_count); // count
		    grafico.set_scala_min(MIN10_count); // count
		    }
		else
		    {
		    if (tipo_mis == 1)
			{
			grafico.set_scala_max(MAX10_nT); // nT
			grafico.set_scala_min(MIN10_nT); // nT
			}
		    else
			{
			if (tipo_mis == 2)
			{
			grafico.set_scala_max(MAX10_VnT); // nT/h
			grafico.set_scala_min(MIN10_VnT); // nT/h
			}
			}
		    }
		//
		// recupero coeffiecnti correzione
		final File f10 = new File("RALMAG_log10.txt");
		if (f10.exists() && !f10.isDirectory())
		    {
		    try (BufferedReader br = new BufferedReader(new FileReader("RALMAG_log10.txt")))
			{
			String line1 = br.readLine();
			String line2 = br.readLine();
			String line3 = br.readLine();
			String line4 = br.readLine();
			String line5 = br.readLine();
			String line6 = br.readLine();
			String line7 = br.readLine();
			String line8 = br.readLine();
			String line9 = br.readLine();
			String line10 = br.readLine();
			String line11 = br.readLine();
			String line12 = br.readLine();
			//
			mx0 = Integer.parseInt(line1);
			my0 = Integer.parseInt(line2);
			mz0 = Integer.parseInt(line3);
			mgx = Integer.parseInt(line4);
			mgy = Integer.parseInt(line5);
			mgz = Integer.parseInt(line6);
			mgy1 = Integer.parseInt(line7);

			m = Double.parseDouble(line8);
			qx = Double.parseDouble(line9);
			qy = Double.parseDouble(line10);
			qz = Double.parseDouble(line11);
			Nmedia = Integer.parseInt(line12);
			//                                
			Text_MX0.setText(Integer.toString(mx0));
			Text_MY0.setText(Integer.toString(my0));
			Text_MZ0.setText(Integer.toString(mz0));
			Text_MGX.setText(Integer.toString(mgx));
			Text_MGY.setText(Integer.toString(mgy));
			Text_MGZ.setText(Integer.toString(mgz));
			Text_MGY1.setText(Integer.toString(mgy1));
			Text_MEDIA.setText(Integer.toString(Nmedia));
			//
			windowx = new double[Nmedia];
			windowy = new double[Nmedia];
			windowz = new double[Nmedia];
			Arrays.fill(windowx, 0);
			Arrays.fill(windowy, 0);
			Arrays.fill(windowz, 0);
			}
		    catch (IOException ex)
			{
			// do nothing
			}
		    }
		//
		byte DatiTX[] = new byte[3];
		DatiTX[0] = (byte) ID;
		DatiTX[1] = (byte) CMD_SEC10;
		DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		output.write(DatiTX, 0, 3);
		//
		}
	    catch (IOException ex)
		{
		JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		}
	    }
	else
	    {
	    JOptionPane.showMessageDialog(null, "Serial port closed.");
	    tmis = false;
	    jRadioButton_MIS1.setSelected(true);
	    jRadioButton_MIS10.setSelected(false);
	    grafico.set_scala_value(tipo_mis, tmis);
	    //
	    }
	}

    /**
     * Selecting Count makes it the only active unit: the other two are cleared and enabled, the
     * unit labels change, and the chart scale follows. ADC is then disabled so it cannot be
     * clicked off.
     */
    private void ADCActionPerformed(ActionEvent evt)
	{
	if (ADC.isSelected() == true)
	    {
	    NTesla.setEnabled(true);
	    VTesla.setEnabled(true);
	    NTesla.setSelected(false);
	    VTesla.setSelected(false);
	    // tipo_mis changes at once, so the next packet is shown, plotted and logged in counts.
	    tipo_mis = 0;
	    jLabel23.setText("[count]");
	    jLabel24.setText("[count]");
	    jLabel25.setText("[count]");
	    grafico.set_scala_value(tipo_mis, tmis);
	    //
	    ADC.setEnabled(false);
	    }
	}

    /**
     * Same pattern as the Count handler for nT; tipo_mis becomes 1, so the next packet uses the
     * calibrated values.
     */
    private void NTeslaActionPerformed(ActionEvent evt)
	{
	if (NTesla.isSelected() == true)
	    {
	    ADC.setEnabled(true);
	    VTesla.setEnabled(true);
	    ADC.setSelected(false);
	    VTesla.setSelected(false);
	    tipo_mis = 1;
	    jLabel23.setText("[nT]");
	    jLabel24.setText("[nT]");
	    jLabel25.setText("[nT]");
	    grafico.set_scala_value(tipo_mis, tmis);
	    //
	    NTesla.setEnabled(false);

	    }
	}

    /**
     * Parses the field when Enter is pressed. Negative numbers become 0, and text parseInt rejects
     * (such as 12.5) shows a warning and becomes 0; the field is then rewritten with the accepted
     * value. A 0 here blocks CAL OK, which needs every input above 0. The six other calibration
     * field handlers below work the same way.
     */
    private void Text_MX0ActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    mx0 = Integer.parseInt(Text_MX0.getText());
	    if (mx0 < 0)
		{
		mx0 = 0;
		}
	    Text_MX0.setText(Integer.toString(mx0));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    mx0 = 0;
	    Text_MX0.setText(Integer.toString(mx0));
	    //
	    }
	}

    private void Text_MGXActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    mgx = Integer.parseInt(Text_MGX.getText());
	    if (mgx < 0)
		{
		mgx = 0;
		}
	    Text_MGX.setText(Integer.toString(mgx));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    mgx = 0;
	    Text_MGX.setText(Integer.toString(mgx));
	    //
	    }

	}

    /**
     * Toggles calibration mode: the flag flips, the button turns red when on and green when off,
     * and CMD_CALON or CMD_CALOFF is sent. The flag and colour change before the write, so they
     * change even when the write fails.
     */
    private void Pulsante_CALActionPerformed(ActionEvent evt)
	{
	if (COM != null)
	    {
	    try
		{
		// modifica tasto calibrazione
		byte DatiTX[] = new byte[3];
		DatiTX[0] = (byte) ID;
		if (cal == false)
		    {
		    cal = true;
		    Pulsante_CAL.setBackground(Color.red);
		    DatiTX[1] = (byte) CMD_CALON;
		    }
		else
		    {
		    cal = false;
		    Pulsante_CAL.setBackground(Color.green);
		    DatiTX[1] = (byte) CMD_CALOFF;
		    }
		DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		output.write(DatiTX, 0, 3);
		//
		}
	    catch (IOException ex)
		{
		JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		}
	    }
	else
	    {
	    JOptionPane.showMessageDialog(null, "Serial port closed.");
	    }
	}

    private void Text_MY0ActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    my0 = Integer.parseInt(Text_MY0.getText());
	    if (my0 < 0)
		{
		my0 = 0;
		}
	    Text_MY0.setText(Integer.toString(my0));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    my0 = 0;
	    Text_MY0.setText(Integer.toString(my0));
	    //
	    }

	}

    private void Text_MZ0ActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    mz0 = Integer.parseInt(Text_MZ0.getText());
	    if (mz0 < 0)
		{
		mz0 = 0;
		}
	    Text_MZ0.setText(Integer.toString(mz0));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    mz0 = 0;
	    Text_MZ0.setText(Integer.toString(mz0));
	    //
	    }

	}

    private void Text_MGYActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    mgy = Integer.parseInt(Text_MGY.getText());
	    if (mgy < 0)
		{
		mgy = 0;
		}
	    Text_MGY.setText(Integer.toString(mgy));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    mgy = 0;
	    Text_MGY.setText(Integer.toString(mgy));
	    //
	    }

	}

    private void Text_MGZActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    mgz = Integer.parseInt(Text_MGZ.getText());
	    if (mgz < 0)
		{
		mgz = 0;
		}
	    Text_MGZ.setText(Integer.toString(mgz));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    mgz = 0;
	    Text_MGZ.setText(Integer.toString(mgz));
	    //
	    }

	}

    private void Text_MGY1ActionPerformed(ActionEvent evt)
	{
	// Catch the exceptions errors in the input
	try
	    {
	    // convert string to int
	    mgy1 = Integer.parseInt(Text_MGY1.getText());
	    if (mgy1 < 0)
		{
		mgy1 = 0;
		}
	    Text_MGY1.setText(Integer.toString(mgy1));
	    }
	catch (NumberFormatException e)
	    {
	    JOptionPane.showMessageDialog(null, "WARNING: You entered non-numeric values\u200b\u200b!");
	    mgy1 = 0;
	    Text_MGY1.setText(Integer.toString(mgy1));
	    //
	    }

	}

    /**
     * Computes the calibration line when calibration mode is on and all seven inputs are positive;
     * otherwise it only zeroes the corrected values, which the next valid packet recomputes from m
     * and q. On success the new m and q apply to the next packet at once, are saved to the file
     * for the current period, and the device is told to leave calibration mode.
     */
    private void Pulsante_CALOKActionPerformed(ActionEvent evt)
	{
	if (mx0 > 0 && my0 > 0 && mz0 > 0 && mgx > 0 && mgy > 0 && mgz > 0 && mgy1 > 0 && cal == true)
	    {
	    // calcolo i coefficienti della retta di calibrazione 
	    m = (-MY1) / (mgy - mgy1);
	    qx = mx0 - m * mgx;
	    qy = my0 - m * mgy;
	    qz = mz0 - m * mgz;
	    //
	    // scrittura file dei coefficienti per la calibrazione
	    df1 = new DecimalFormat("##0.000", new DecimalFormatSymbols(Locale.US));
	    try
		{
		// The file is chosen by the period in force, so each period keeps its own coefficients and
		// window length.
		if (tmis)
		    {
		    // Append is false, so the 10-second file is replaced; its twelve lines follow the
		    // order the constructor and the period handlers read back.
		    final FileOutputStream flusso10 = new FileOutputStream("RALMAG_log10.txt", false);
		    final PrintStream scrivi10 = new PrintStream(flusso10);
		    // scrittura coefficienti calibrazione
		    scrivi10.println(mx0);
		    scrivi10.println(my0);
		    scrivi10.println(mz0);
		    scrivi10.println(mgx);
		    scrivi10.println(mgy);
		    scrivi10.println(mgz);
		    scrivi10.println(mgy1);
		    scrivi10.println(df1.format(m));
		    scrivi10.println(df1.format(qx));
		    scrivi10.println(df1.format(qy));
		    scrivi10.println(df1.format(qz));
		    scrivi10.println(Nmedia);
		    //                                        
		    scrivi10.close();
		    flusso10.close();
		    }
		else
		    {
		    final FileOutputStream flusso1 = new FileOutputStream("RALMAG_log1.txt", false);
		    final PrintStream scrivi1 = new PrintStream(flusso1);
		    // scrittura coefficienti calibrazione
		    scrivi1.println(mx0);
		    scrivi1.println(my0);
		    scrivi1.println(mz0);
		    scrivi1.println(mgx);
		    scrivi1.println(mgy);
		    scrivi1.println(mgz);
		    scrivi1.println(mgy1);
		    scrivi1.println(df1.format(m));
		    scrivi1.println(df1.format(qx));
		    scrivi1.println(df1.format(qy));
		    scrivi1.println(df1.format(qz));
		    scrivi1.println(Nmedia);
		    //                                        
		    scrivi1.close();
		    flusso1.close();
		    }
		}
	    catch (IOException ee)
		{
		JOptionPane.showMessageDialog(null, "File error: " + ee.toString());
		// Returning here leaves calibration mode on and sends nothing, although the new
		// coefficients are already in memory.
		return;
		}
	    //
	    if (COM != null)
		{
		// The device is told to leave calibration mode only after the file has been written.
		try
		    {
		    // modifica tasto calibrazione
		    cal = false;
		    Pulsante_CAL.setBackground(Color.green);
		    //
		    byte DatiTX[] = new byte[3];
		    DatiTX[0] = (byte) ID;
		    DatiTX[1] = (byte) CMD_CALOFF;
		    DatiTX[2] = (byte) (DatiTX[0] + DatiTX[1]);
		    output.write(DatiTX, 0, 3);
		    //
		    }
		catch (IOException ex)
		    {
		    JOptionPane.showMessageDialog(null, "TX error: " + ex.toString());
		    }
		}
	    else
		{
		JOptionPane.showMessageDialog(null, "Serial port closed.");
		}
	    //
	    }
	else
	    {

	    mx = 0;
	    my = 0;
	    mz = 0;
	    }
	}

    /**
     * Empties the three plotted series; the filter state, the counters and the data log are not
     * touched.
     */
    private void Pulsante_CLEARActionPerformed(ActionEvent evt)
	{
	grafico.seriesX.clear();
	grafico.seriesY.clear();
	grafico.seriesZ.clear();
	}

    /**
     * Same pattern as the Count handler for nT/h; tipo_mis becomes 2, so the smoothed deviations
     * are shown, plotted and logged.
     */
    private void VTeslaActionPerformed(ActionEvent evt)
	{
	if (VTesla.isSelected() == true)
	    {
	    ADC.setEnabled(true);
	    NTesla.setEnabled(true);
	    ADC.setSelected(false);
	    NTesla.setSelected(false);
	    tipo_mis = 2;
	    jLabel23.setText("[nT/h]");
	    jLabel24.setText("[nT/h]");
	    jLabel25.setText("[nT/h]");
	    grafico.set_scala_value(tipo_mis, tmis);
	    //
	    VTesla.setEnabled(false);
	    //
	    }
	}

    /**
     * Null whenever no port is open; every command handler checks it before writing to output.
     */
    private SerialPort COM;
    private InputStream input;
    private OutputStream output;
    private static final int TIME_OUT = 2000; // Port open timeout
    /**
     * The other end of the link must use the same baud rate.
     */
    private static final int DATA_RATE = 38400;

    ///////////////////////////////////////////////////////////////////////////////////////
    //                                                                                                
    public synchronized void disconnect()
	{
	// Closes output, input and the port, then clears COM. An IOException from a stream close skips
	// the remaining steps and leaves COM set.
	if (COM != null)
	    {
	    try
		{
		output.close();
		input.close();
		COM.close();
		COM = null;
		}
	    catch (IOException ee)
		{
		}
	    }
	}

    //////////////////////////////////////////////////////////////////////////////////
    public static void main(String args[])
	{
	// Uses the Nimbus look and feel when it is installed and the default otherwise; a failure
	// while setting it is logged and startup continues. The frame is then built on the event
	// dispatch thread, as Swing requires.
	try
	    {
	    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
		{
		if ("Nimbus".equals(info.getName()))
		    {
		    UIManager.setLookAndFeel(info.getClassName());
		    break;
		    }
		}
	    }
	catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex)
	    {
	    Logger.getLogger(Form.class.getName()).log(Level.SEVERE, null, ex);
	    }
	/* Create and display the form */
	java.awt.EventQueue.invokeLater(new Runnable()
	    {
	    public void run()
		{
		new Form().setVisible(true);
		}
	    });

	}

    }
