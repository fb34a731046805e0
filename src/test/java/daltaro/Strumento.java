package daltaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The test plays the magnetometer: a socat pty pair whose program end is linked as /dev/ttyS79,
 * so the Form's own port list finds it; the test reads and writes the device end.
 */
class Strumento
    {
    static final String PORTA = "ttyS79";
    final File dispositivo = new File("strumento-pty");
    final Process socat;
    final OutputStream out;
    final BlockingQueue<Integer> ricevuti = new LinkedBlockingQueue<>();

    Strumento() throws Exception
	{
	new File("/dev/" + PORTA).delete();
	dispositivo.delete();
	socat = new ProcessBuilder("socat", "pty,rawer,link=/dev/" + PORTA, "pty,rawer,link=" + dispositivo.getAbsolutePath()).inheritIO().start();
	for (int i = 0; i < 100 && !(dispositivo.exists() && new File("/dev/" + PORTA).exists()); i++)
	    {
	    Thread.sleep(50);
	    }
	final InputStream in = new FileInputStream(dispositivo);
	out = new FileOutputStream(dispositivo);
	Thread lettore = new Thread(() -> {
	    try
		{
		for (int b; (b = in.read()) >= 0;)
		    {
		    ricevuti.add(b);
		    }
		}
	    catch (Exception e)
		{
		}
	    });
	lettore.setDaemon(true);
	lettore.start();
	}

    /** Fails unless the next 3 bytes the Form writes are the command frame with this code. */
    void attendi(int codice) throws Exception
	{
	int[] frame = new int[3];
	for (int i = 0; i < 3; i++)
	    {
	    Integer b = ricevuti.poll(5, TimeUnit.SECONDS);
	    assertNotNull("command " + codice + " not received", b);
	    frame[i] = b;
	    }
	assertArrayEquals(new int[] { 0x91, codice, (0x91 + codice) & 0xFF }, frame);
	}

    /** Sends one 13-byte sample frame; a nonzero errore spoils its checksum. */
    void campione(int x, int y, int z, int t, int stato, int errore) throws Exception
	{
	byte[] f = { (byte) 0x91, (byte) x, (byte) (x >> 8), (byte) (x >> 16), (byte) y, (byte) (y >> 8), (byte) (y >> 16), (byte) z, (byte) (z >> 8), (byte) (z >> 16), (byte) t, (byte) stato, 0 };
	int somma = 0;
	for (int i = 0; i < 12; i++)
	    {
	    somma += f[i] & 0xFF;
	    }
	f[12] = (byte) (somma + errore);
	out.write(f);
	out.flush();
	}

    void chiudi() throws Exception
	{
	socat.destroy();
	socat.waitFor();
	}
    }
