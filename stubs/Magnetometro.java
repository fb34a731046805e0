/*
 * STAND-IN for the RALMAG 3-axis fluxgate magnetometer: the instrument is a device and is not
 * rebuilt here. This program plays it on the device end of a pseudo-terminal (see magnetometro.sh),
 * speaking the serial protocol of daltaro.Form: it answers the 3-byte commands and sends 13-byte
 * sample frames taken in turn from a text file of lines "X Y Z T".
 *
 * Run: java stubs/Magnetometro.java <device end of the pty> <samples file>
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Magnetometro
    {
    static final int ID = 0x91;
    static final int CMD_ONE = 10, CMD_ON = 11, CMD_OFF = 12, CMD_SEC1 = 13, CMD_SEC10 = 14;
    static List<int[]> campioni = new ArrayList<>();
    static int prossimo = 0;
    static boolean acquisizione = false, dieci_sec = false;
    static OutputStream porta;
    static Timer timer = new Timer(true);
    static TimerTask compito;

    public static void main(String[] args) throws Exception
	{
	for (String riga : Files.readAllLines(Paths.get(args[1])))
	    {
	    String[] v = riga.trim().split("\\s+");
	    if (v.length == 4)
		{
		campioni.add(new int[] { Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]) });
		}
	    }
	InputStream in = new FileInputStream(args[0]);
	porta = new FileOutputStream(args[0]);
	try
	    {
	    int b;
	    while ((b = in.read()) >= 0)
		{
		if (b != ID)
		    {
		    continue;
		    }
		int codice = in.read();
		if (in.read() != ((ID + codice) & 0xFF))
		    {
		    continue;
		    }
		System.out.println("command " + codice);
		comando(codice);
		}
	    }
	catch (IOException e)
	    {
	    // the pty pair was closed: the stand-in stops
	    }
	}

    static synchronized void comando(int codice) throws Exception
	{
	// ONE answers at once, ON / OFF / SEC1 / SEC10 set the state; CALON / CALOFF are taken with no reply
	if (codice == CMD_ONE)
	    {
	    invia();
	    }
	else if (codice >= CMD_ON && codice <= CMD_SEC10)
	    {
	    acquisizione = codice == CMD_ON || (acquisizione && codice != CMD_OFF);
	    dieci_sec = codice == CMD_SEC10 || (dieci_sec && codice != CMD_SEC1);
	    if (compito != null)
		{
		compito.cancel();
		compito = null;
		}
	    if (acquisizione)
		{
		compito = new TimerTask()
		    {
		    public void run()
			{
			try
			    {
			    invia();
			    }
			catch (Exception e)
			    {
			    e.printStackTrace();
			    }
			}
		    };
		long periodo = dieci_sec ? 10000 : 1000;
		timer.scheduleAtFixedRate(compito, periodo, periodo);
		}
	    }
	}

    /** Sends the next sample of the file: ID, X, Y, Z low byte first, temperature, status, checksum. */
    static synchronized void invia() throws Exception
	{
	int[] c = campioni.get(prossimo);
	prossimo = (prossimo + 1) % campioni.size();
	byte[] frame = new byte[13];
	frame[0] = (byte) ID;
	for (int asse = 0; asse < 3; asse++)
	    {
	    frame[1 + 3 * asse] = (byte) c[asse];
	    frame[2 + 3 * asse] = (byte) (c[asse] >> 8);
	    frame[3 + 3 * asse] = (byte) (c[asse] >> 16);
	    }
	frame[10] = (byte) c[3];
	frame[11] = (byte) ((acquisizione ? 1 : 0) | (dieci_sec ? 2 : 0));
	int somma = 0;
	for (int i = 0; i < 12; i++)
	    {
	    somma += frame[i] & 0xFF;
	    }
	frame[12] = (byte) somma;
	porta.write(frame);
	porta.flush();
	}
    }
