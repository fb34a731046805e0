/*
 * Drives the main window end to end. Each test builds a real Form on the Swing event thread and
 * can connect it to the pseudo-terminal that Strumento serves. It then clicks controls and feeds
 * sample frames, and checks the command bytes sent back, the text fields, the chart and the files
 * written. The helpers edt, dialogo and risposta let the test thread act on the event thread
 * without hanging on the modal dialogs those actions open. prepara and chiudi bracket every test,
 * so no calibration file, window, owned port or socat process reaches the next one.
 */
package daltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jfree.chart.axis.ValueAxis;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import purejavacomm.CommPortIdentifier;

/**
 * Each function of the main window, driven through a real Form under Xvfb, with the test playing the
 * instrument (Strumento). The working directory is target/test-work (pom.xml).
 */
public class FormTest
    {
    static final String PORTA = Strumento.PORTA;
    /**
     * A port name that appears in the Form's port list but cannot be opened, because it is a
     * symbolic link to a path that does not exist.
     */
    static final File ROTTA = new File("/dev/ttyS80");
    Strumento s;
    Form f;

    @Before
    public void prepara() throws Exception
	{
	// Removing both calibration files means the Form starts uncalibrated unless a test writes one
	// with scriviLog.
	new File("RALMAG_log1.txt").delete();
	new File("RALMAG_log10.txt").delete();
	s = new Strumento();
	}

    @After
    public void chiudi() throws Exception
	{
	// Windows are disposed on the event thread. The port is released before socat stops, so the
	// pty vanishes only after the Form has let go of it.
	EventQueue.invokeAndWait(() -> {
	    for (Window w : Window.getWindows())
		{
		w.dispose();
		}
	    });
	if (f != null)
	    {
	    f.disconnect();
	    }
	s.chiudi();
	// Deleting the broken link keeps it out of the next test's port list.
	ROTTA.delete();
	}

    void avvia(boolean connetti) throws Exception
	{
	EventQueue.invokeAndWait(() -> {
	    f = new Form();
	    f.setVisible(true);
	    });
	// Selecting the pty port and clicking CONNETTI opens it as a user would.
	if (connetti)
	    {
	    edt(() -> {
		f.Combo_COM.setSelectedItem(PORTA);
		f.Pulsante_CONNETTI.doClick();
		});
	    }
	}

    /** Runs r on the event thread and returns once it has run or opened a modal dialog. */
    static void edt(Runnable r) throws Exception
	{
	// The empty invokeAndWait task runs only after r. If r opens a modal dialog, that dialog's own
	// event loop runs the empty task, so the call returns instead of blocking until the dialog is
	// answered.
	EventQueue.invokeLater(r);
	EventQueue.invokeAndWait(() -> {
	    });
	}

    void clic(String nome) throws Exception
	{
	AbstractButton b = campo(nome);
	edt(b::doClick);
	}

    /** Types text into a calibration field and presses Enter. */
    void invio(String nome, String testo) throws Exception
	{
	JTextField t = campo(nome);
	edt(() -> {
	    t.setText(testo);
	    t.postActionEvent();
	    });
	}

    @SuppressWarnings("unchecked")
    <T> T campo(String nome) throws Exception
	{
	// The controls are read by field name through reflection, so renaming a Form field breaks the
	// test with NoSuchFieldException.
	Field c = Form.class.getDeclaredField(nome);
	c.setAccessible(true);
	return (T) c.get(f);
	}

    static void aspetta(BooleanSupplier condizione) throws Exception
	{
	// Polls for at most 250 × 20 ms, about 5 s, then asserts once more so a timeout fails with a
	// clear result.
	for (int i = 0; i < 250 && !condizione.getAsBoolean(); i++)
	    {
	    Thread.sleep(20);
	    }
	assertTrue(condizione.getAsBoolean());
	}

    /** The content of the modal dialog now open (a JOptionPane or a JFileChooser). */
    static Component dialogo() throws Exception
	{
	for (int i = 0; i < 250; i++)
	    {
	    for (Window w : Window.getWindows())
		{
		// Returns the content of the first showing JDialog. For a JOptionPane or a JFileChooser,
		// that is the pane itself.
		if (w instanceof JDialog && w.isShowing())
		    {
		    return ((JDialog) w).getContentPane().getComponent(0);
		    }
		}
	    Thread.sleep(20);
	    }
	throw new AssertionError("no dialog");
	}

    /** Answers the dialog now open and waits for the handler that opened it to finish. */
    static void risposta(Runnable r) throws Exception
	{
	// The answer closes the dialog on the event thread. The second, empty task waits until the
	// handler that opened the dialog has carried on past it.
	EventQueue.invokeAndWait(r);
	EventQueue.invokeAndWait(() -> {
	    });
	}

    /** Answers the message dialog now open with OK and returns its message. */
    static String messaggio() throws Exception
	{
	JOptionPane p = (JOptionPane) dialogo();
	risposta(() -> p.setValue(JOptionPane.OK_OPTION));
	return p.getMessage().toString();
	}

    /** Sends a valid sample and waits until the Form has plotted it on MZ. */
    void campione(int x, int y, int z, int stato) throws Exception
	{
	// The item count is taken before sending, so the wait ends only when this particular frame has
	// been plotted on Z.
	final int n = f.grafico.seriesZ.getItemCount();
	Thread.sleep(5);
	// The temperature byte is always 30, and a zero error byte keeps the checksum valid.
	s.campione(x, y, z, 30, stato, 0);
	aspetta(() -> f.grafico.seriesZ.getItemCount() == n + 1);
	}

    static void scriviLog(String nome, String... righe) throws Exception
	{
	Files.write(Paths.get(nome), Arrays.asList(righe));
	}

    static boolean occupata(String porta) throws Exception
	{
	return CommPortIdentifier.getPortIdentifier(porta).isCurrentlyOwned();
	}

    ValueAxis asseY()
	{
	return f.grafico.result.getXYPlot().getRangeAxis();
	}

    @Test
    public void startOpensWindowListsPortsAndLoadsCalibration() throws Exception
	{
	scriviLog("RALMAG_log1.txt", "100", "200", "300", "400", "500", "600", "700", "2.000", "10.000", "20.000", "30.000", "3");
	avvia(false);
	assertTrue(f.isShowing() && f.grafico.isShowing());
	assertTrue(((DefaultComboBoxModel<?>) f.Combo_COM.getModel()).getIndexOf(PORTA) >= 0);
	assertTrue(((AbstractButton) campo("ADC")).isSelected() && f.jRadioButton_MIS1.isSelected());
	assertEquals("100", ((JTextField) campo("Text_MX0")).getText());
	assertEquals("700", ((JTextField) campo("Text_MGY1")).getText());
	assertEquals("3", ((JTextField) campo("Text_MEDIA")).getText());
	assertEquals(2.0, f.m, 0);
	assertEquals(30.0, f.qz, 0);
	// The filter window length follows MEDIA, which here is 3.
	assertEquals(3, f.windowx.length);
	}

    @Test
    public void connectOpensPortAnotherPortClosesItAndABadPortSaysConnectionError() throws Exception
	{
	// The link is created before the Form starts, so the Form's port list already contains it.
	Files.createSymbolicLink(ROTTA.toPath(), Paths.get("/nonexistent-ralmag-port"));
	avvia(true);
	assertFalse(f.Pulsante_CONNETTI.isEnabled());
	assertTrue(occupata(PORTA));
	// Choosing another port alone closes the open one and enables Connect again.
	edt(() -> f.Combo_COM.setSelectedItem(ROTTA.getName()));
	assertTrue(f.Pulsante_CONNETTI.isEnabled());
	assertFalse(occupata(PORTA));
	edt(f.Pulsante_CONNETTI::doClick);
	assertEquals("Connection Error!", messaggio());
	assertTrue(f.Pulsante_CONNETTI.isEnabled());
	}

    @Test
    public void oneSampleSendsOne() throws Exception
	{
	avvia(true);
	edt(f.Pulsante_ONESAMPLE::doClick);
	// Command code 10 is the one the instrument program answers with a single sample.
	s.attendi(10);
	}

    @Test
    public void onLocksSettingsAndOffUnlocksThemExceptWhileSaving() throws Exception
	{
	avvia(true);
	edt(f.Pulsante_ON::doClick);
	// ON sends 11 and locks the acquisition controls, the port choice and the calibration fields.
	s.attendi(11);
	assertFalse(f.Pulsante_ON.isEnabled() || f.Pulsante_ONESAMPLE.isEnabled() || f.Combo_COM.isEnabled() || ((JTextField) campo("Text_MX0")).isEnabled());
	edt(() -> {
	    // SAVE is set with setSelected rather than a click, so no folder chooser opens.
	    f.Option_SALVA.setSelected(true);
	    f.Pulsante_OFF.doClick();
	    });
	s.attendi(12);
	assertTrue(f.Pulsante_ON.isEnabled());
	// With SAVE still checked, OFF re-enables ON but leaves ONE SAMPLE disabled. Only OFF without
	// saving unlocks everything.
	assertFalse(f.Pulsante_ONESAMPLE.isEnabled());
	edt(() -> {
	    f.Option_SALVA.setSelected(false);
	    f.Pulsante_OFF.doClick();
	    });
	s.attendi(12);
	assertTrue(f.Pulsante_ONESAMPLE.isEnabled() && f.Combo_COM.isEnabled() && ((JTextField) campo("Text_MX0")).isEnabled());
	}

    @Test
    public void sampleUpdatesTimeValuesTemperatureChartAndFollowsStatus() throws Exception
	{
	avvia(true);
	String ora = f.Text_DATA.getText();
	// A status byte of 3 sets both bits the instrument uses for acquiring and for ten-second
	// timing. The sent temperature byte 30 is expected to show as 9.
	campione(120500, 98200, 16777215, 3);
	assertFalse(ora.equals(f.Text_DATA.getText()));
	assertEquals(Arrays.asList("120500", "98200", "16777215", "9"), Arrays.asList(f.Text_MAGX.getText(), f.Text_MAGY.getText(), f.Text_MAGZ.getText(), f.Text_TEMP.getText()));
	assertEquals(16777215.0, f.grafico.seriesZ.getValue(0).doubleValue(), 0);
	assertEquals(1, f.grafico.seriesX.getItemCount());
	// The Form follows the instrument's status, not its own buttons: it disables ONE SAMPLE and
	// switches the time to 10 s. Status 0 reverts both.
	assertFalse(f.Pulsante_ONESAMPLE.isEnabled() || f.jRadioButton_MIS1.isSelected());
	assertTrue(f.jRadioButton_MIS10.isSelected() && f.tmis);
	campione(1, 2, 3, 0);
	assertTrue(f.Pulsante_ONESAMPLE.isEnabled() && f.jRadioButton_MIS1.isSelected() && !f.tmis);
	}

    @Test
    public void framesAreFoundAfterStrayBytesAndABadChecksumIsDiscarded() throws Exception
	{
	avvia(true);
	// Three stray bytes come first, then a frame whose checksum is off by one. The Form must skip
	// both and still lock onto the next valid frame.
	s.out.write(new byte[] { 1, 2, 3 });
	s.campione(5000, 5000, 5000, 30, 1, 1);
	campione(7, 8, 9, 0);
	assertEquals("7", f.Text_MAGX.getText());
	assertEquals(1, f.grafico.seriesX.getItemCount());
	// num_camp counts accepted samples, so the rejected frame must not be counted.
	assertEquals(1, f.num_camp);
	}

    @Test
    public void unitsChooseCountsCalibratedOrFilteredValuesWithLabelsAndScale() throws Exception
	{
	// Every calibration field is 1, m is 2 and the offsets are 10, 20 and 30. MEDIA is 11.
	scriviLog("RALMAG_log1.txt", "1", "1", "1", "1", "1", "1", "1", "2.000", "10.000", "20.000", "30.000", "11");
	avvia(true);
	campione(100, 200, 300, 0);
	assertEquals("100", f.Text_MAGX.getText());
	clic("NTesla");
	assertEquals("[nT]", ((JLabel) campo("jLabel23")).getText());
	assertEquals("[nT]", asseY().getLabel());
	// In nT the Y axis spans up to 200 000. In counts it spans up to 250 000, and in nT/h it goes
	// down to −200 000.
	assertEquals(200000, asseY().getUpperBound(), 0);
	campione(100, 200, 300, 0);
	// The expected values fit count × m + offset: 100 × 2 + 10 = 210, 200 × 2 + 20 = 420 and 300 ×
	// 2 + 30 = 630.
	assertEquals(Arrays.asList("210.00", "420.00", "630.00"), Arrays.asList(f.Text_MAGX.getText(), f.Text_MAGY.getText(), f.Text_MAGZ.getText()));
	clic("VTesla");
	assertEquals("[nT/h]", ((JLabel) campo("jLabel25")).getText());
	assertEquals(-200000, asseY().getLowerBound(), 0);
	campione(100, 200, 300, 0);
	// The filtered value reads 0.00 on the first sample after switching to nT/h.
	assertEquals("0.00", f.Text_MAGX.getText());
	clic("ADC");
	assertEquals("[count]", asseY().getLabel());
	assertEquals(250000, asseY().getUpperBound(), 0);
	}

    @Test
    public void filteredValueStartsAfterWarmUpAndFollowsTheMedianDeviation() throws Exception
	{
	// With m = 1, zero offsets and MEDIA = 3, the nT/h readings depend only on the raw X counts.
	scriviLog("RALMAG_log1.txt", "1", "1", "1", "1", "1", "1", "1", "1.000", "0.000", "0.000", "0.000", "3");
	avvia(true);
	clic("VTesla");
	int[] x = { 100, 100, 400, 100, 100 };
	// The first three readings stay at 0.00 while the filter warms up. The last two are the values
	// the filter must keep giving for this spike at 400.
	String[] attesi = { "0.00", "0.00", "0.00", "60.00", "48.00" };
	for (int i = 0; i < x.length; i++)
	    {
	    campione(x[i], 0, 0, 0);
	    assertEquals(attesi[i], f.Text_MAGX.getText());
	    }
	}

    @Test
    public void measurementTimeRescalesClearsReloadsAndSends() throws Exception
	{
	// Only the ten-second calibration file exists, with MX0 = 111 and MEDIA = 5, so the asserts
	// can tell that it was the file loaded.
	scriviLog("RALMAG_log10.txt", "111", "1", "1", "1", "1", "1", "1", "1.000", "0.000", "0.000", "0.000", "5");
	avvia(true);
	campione(1, 2, 3, 0);
	edt(f.jRadioButton_MIS10::doClick);
	// MIS10 sends 14, clears the plotted series, sets the Y axis upper bound to 5 000 000 and
	// loads the ten-second file. MIS1 sends 13 and restores 250 000.
	s.attendi(14);
	assertTrue(f.tmis && f.jRadioButton_MIS10.isSelected());
	assertEquals(0, f.grafico.seriesX.getItemCount());
	assertEquals(5000000, asseY().getUpperBound(), 0);
	assertEquals("111", ((JTextField) campo("Text_MX0")).getText());
	assertEquals(5, f.windowx.length);
	edt(f.jRadioButton_MIS1::doClick);
	s.attendi(13);
	assertTrue(!f.tmis && f.jRadioButton_MIS1.isSelected());
	assertEquals(250000, asseY().getUpperBound(), 0);
	}

    @Test
    public void withNoPortCommandsSaySerialPortClosedAndTimeRevertsToOneSecond() throws Exception
	{
	avvia(false);
	// With no port open, every command button shows the same message instead of writing.
	for (JButton b : new JButton[] { f.Pulsante_ONESAMPLE, f.Pulsante_ON, f.Pulsante_OFF, f.Pulsante_CAL })
	    {
	    edt(b::doClick);
	    assertEquals("Serial port closed.", messaggio());
	    }
	edt(f.jRadioButton_MIS10::doClick);
	assertEquals("Serial port closed.", messaggio());
	// A refused time change puts the radio buttons and tmis back to one second.
	assertTrue(f.jRadioButton_MIS1.isSelected() && !f.jRadioButton_MIS10.isSelected() && !f.tmis);
	}

    @Test
    public void calibrationTogglesAndCalOkWritesCoefficientsAndSendsCalOff() throws Exception
	{
	avvia(true);
	// These seven entries produce the coefficient lines that CAL OK writes, which are checked at
	// the end of this test.
	String[][] valori = { { "Text_MX0", "50000" }, { "Text_MY0", "60000" }, { "Text_MZ0", "70000" }, { "Text_MGX", "1000" }, { "Text_MGY", "1000" }, { "Text_MGZ", "3000" }, { "Text_MGY1", "2000" } };
	for (String[] v : valori)
	    {
	    invio(v[0], v[1]);
	    }
	edt(f.Pulsante_CAL::doClick);
	// The first CAL click sends 17 and turns the button red. A second click sends 16 and turns it
	// green.
	s.attendi(17);
	assertEquals(Color.red, f.Pulsante_CAL.getBackground());
	edt(f.Pulsante_CAL::doClick);
	s.attendi(16);
	assertEquals(Color.green, f.Pulsante_CAL.getBackground());
	edt(f.Pulsante_CAL::doClick);
	s.attendi(17);
	edt(f.Pulsante_CALOK::doClick);
	// CAL OK sends 16, leaves the button green and writes the twelve-line RALMAG_log1.txt: the
	// seven entries, four derived coefficients and MEDIA 11.
	s.attendi(16);
	assertEquals(Color.green, f.Pulsante_CAL.getBackground());
	assertEquals(Arrays.asList("50000", "60000", "70000", "1000", "1000", "3000", "2000", "5.361", "44638.948", "54638.948", "53916.844", "11"), Files.readAllLines(Paths.get("RALMAG_log1.txt")));
	}

    @Test
    public void calibrationInputClampsNegativesWarnsOnTextAndCalOkNeedsAllFields() throws Exception
	{
	avvia(true);
	invio("Text_MGX", "-5");
	// A negative entry is stored as 0.
	assertEquals("0", ((JTextField) campo("Text_MGX")).getText());
	invio("Text_MGX", "abc");
	assertTrue(messaggio().startsWith("WARNING: You entered non-numeric values"));
	// Non-numeric text raises a warning, and the field keeps its previous value.
	assertEquals("0", ((JTextField) campo("Text_MGX")).getText());
	for (String nome : new String[] { "Text_MX0", "Text_MY0", "Text_MZ0", "Text_MGY", "Text_MGZ" })
	    {
	    invio(nome, "1000");
	    }
	// MGX is left at 0, so calibration still has one unset field.
	invio("Text_MGY1", "2000");
	edt(f.Pulsante_CAL::doClick);
	s.attendi(17);
	edt(f.Pulsante_CALOK::doClick);
	assertFalse(new File("RALMAG_log1.txt").exists());
	// With a field at 0, CAL OK neither writes the file nor sends any byte within 300 ms.
	assertNull(s.ricevuti.poll(300, TimeUnit.MILLISECONDS));
	}

    /** Checks SAVE and picks the folder in its chooser. */
    void salvaIn(File cartella) throws Exception
	{
	edt(f.Option_SALVA::doClick);
	JFileChooser scelta = (JFileChooser) dialogo();
	// Choosing a folder and approving it returns control to the click handler, which starts saving
	// there.
	risposta(() -> {
	    scelta.setSelectedFile(cartella);
	    scelta.approveSelection();
	    });
	}

    @Test
    public void saveAppendsEachSampleUnderAHeaderAndCancelUnchecks() throws Exception
	{
	avvia(true);
	File cartella = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "salva").toFile();
	salvaIn(cartella);
	// While saving, ONE SAMPLE is disabled until SAVE is unchecked.
	assertFalse(f.Pulsante_ONESAMPLE.isEnabled());
	campione(1, 2, 3, 0);
	campione(4, 5, 6, 0);
	// The data file is named after the Form's current day, month and year.
	File dati = new File(cartella, "RALMAG_" + f.giorno + "_" + f.mese + "_" + f.anno + ".txt");
	List<String> righe = Files.readAllLines(dati.toPath());
	assertEquals("11", ((JTextField) campo("Text_MEDIA")).getText());
	// Seven header lines come first: name, time setting, unit, MEDIA, date, a blank line and the
	// column titles. One line per sample follows, so two samples give 9 lines.
	assertEquals(Arrays.asList("RALMAG", "TMIS=1sec", "[count]", "MEDIA=11", f.giorno + "/" + f.mese + "/" + f.anno, "", "TIME MX MY MZ TEMP"), righe.subList(0, 7));
	assertEquals(9, righe.size());
	// Each sample line is a millisecond timestamp, then X, Y and Z, and the displayed temperature
	// 9.
	assertTrue(righe.get(8).matches("\\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d 4 5 6 9"));
	edt(f.Option_SALVA::doClick);
	assertTrue(f.Pulsante_ONESAMPLE.isEnabled());
	edt(f.Option_SALVA::doClick);
	JFileChooser annulla = (JFileChooser) dialogo();
	risposta(annulla::cancelSelection);
	// Cancelling the chooser leaves SAVE unchecked.
	assertFalse(f.Option_SALVA.isSelected());
	// a folder removed while saving stops the saving and says so
	salvaIn(cartella);
	assertTrue(dati.delete() && cartella.delete());
	// This frame is sent without waiting for a plot, because the failing write opens a modal error
	// dialog.
	s.campione(7, 8, 9, 30, 0, 0);
	assertTrue(messaggio().startsWith("File error: "));
	// A failed write unchecks SAVE and unlocks ONE SAMPLE.
	assertTrue(!f.Option_SALVA.isSelected() && f.Pulsante_ONESAMPLE.isEnabled());
	}

    @Test
    public void chartButtonsZoomAndMoveTheAxes() throws Exception
	{
	avvia(false);
	ValueAxis x = f.grafico.result.getXYPlot().getDomainAxis();
	// The asserts fix each button's effect. jButton22 and jButton20 lower and raise the Y upper
	// bound. jButton24 and jButton25 raise and lower the Y lower bound. jButton26 resets Y to
	// 0–250 000. jButton23 and jButton21 widen and narrow the time window.
	clic("jButton22");
	double alto = asseY().getUpperBound();
	assertTrue(alto < 250000 && asseY().getLowerBound() == 0);
	clic("jButton20");
	assertTrue(asseY().getUpperBound() > alto);
	clic("jButton24");
	double basso = asseY().getLowerBound();
	assertTrue(basso > 0);
	clic("jButton25");
	assertTrue(asseY().getLowerBound() < basso);
	clic("jButton26");
	assertEquals(0, asseY().getLowerBound(), 0);
	assertEquals(250000, asseY().getUpperBound(), 0);
	clic("jButton23");
	double largo = x.getFixedAutoRange();
	assertTrue(largo > 60000);
	clic("jButton21");
	assertTrue(x.getFixedAutoRange() < largo);
	clic("VTesla");
	clic("jButton24");
	// In nT/h, jButton24 sets the Y lower bound to −200 000 instead of raising it.
	assertEquals(-200000, asseY().getLowerBound(), 0);
	}

    @Test
    public void clearEmptiesThePlottedSeries() throws Exception
	{
	avvia(true);
	campione(1, 2, 3, 0);
	edt(f.Pulsante_CLEAR::doClick);
	assertEquals(0, f.grafico.seriesX.getItemCount() + f.grafico.seriesY.getItemCount() + f.grafico.seriesZ.getItemCount());
	}

    @Test
    public void axisRadioButtonsChooseWhatIsPlotted() throws Exception
	{
	avvia(true);
	// With MY chosen, the single sample is expected on seriesX and seriesY stays empty.
	edt(f.jRadioButton_MY::doClick);
	campione(1, 2, 3, 0);
	assertEquals(1, f.grafico.seriesX.getItemCount());
	assertEquals(0, f.grafico.seriesY.getItemCount());
	}

    @Test
    public void disconnectClosesThePort() throws Exception
	{
	avvia(true);
	assertTrue(occupata(PORTA));
	// disconnect is called directly, off the event thread, as chiudi also does.
	f.disconnect();
	assertFalse(occupata(PORTA));
	}
    }
