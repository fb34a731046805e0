/*
 * Checks DrawLine's public chart controls on a fully built chart, reading their effects back
 * through the JFreeChart plot and the ChartPanel that holds it. prepara gives each test a fresh
 * DrawLine, so no axis or marker state carries over between tests.
 */
package daltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.Layer;
import org.junit.Before;
import org.junit.Test;

/** The public chart-panel calls, on a real DrawLine after initChart. */
public class DrawLineTest
    {
    DrawLine d;
    XYPlot plot;
    ChartPanel pannello;

    @Before
    public void prepara()
	{
	d = new DrawLine();
	d.set_scala_max(250000);
	// initChart must run before the plot or the panel can be read. The panel is taken as
	// DrawLine's first child component.
	d.initChart();
	plot = d.result.getXYPlot();
	pannello = (ChartPanel) d.getComponent(0);
	}

    @Test
    public void timeLabelSwitchesBetweenUtcAndLocal()
	{
	d.time_local();
	assertEquals("Time Local", plot.getDomainAxis().getLabel());
	d.time_utc();
	assertEquals("UTC", plot.getDomainAxis().getLabel());
	}

    @Test
    public void crossHairTurnsOnAndOff()
	{
	d.crossChart();
	assertTrue(pannello.getHorizontalAxisTrace() && pannello.getVerticalAxisTrace());
	d.crossChartDisable();
	assertFalse(pannello.getHorizontalAxisTrace() || pannello.getVerticalAxisTrace());
	}

    @Test
    public void mouseTrackTogglesHorizontalZoom()
	{
	d.enableMouseTrack(false);
	assertFalse(pannello.isDomainZoomable());
	d.enableMouseTrack(true);
	assertTrue(pannello.isDomainZoomable());
	}

    @Test
    public void xWindowIsSetInHoursOrSecondsAndScrollingResumes()
	{
	// x_period takes hours and x_fixed_test takes seconds, and both are stored in milliseconds: 2
	// × 3600 × 1000 = 7 200 000, and 30 × 1000 = 30 000.
	d.x_period(2);
	assertEquals(7200000, d.get_x_fixed(), 0);
	d.x_fixed_test(30);
	assertEquals(30000, d.get_x_fixed(), 0);
	// Auto range is switched off by hand first, so the assertion can only pass if x_sampling turns
	// it back on.
	plot.getDomainAxis().setAutoRange(false);
	d.x_sampling();
	assertTrue(plot.getDomainAxis().isAutoRange());
	}

    @Test
    public void limitSignMovesTheSingleThresholdLine()
	{
	// After the call exactly one foreground range marker must exist, and it must hold the new
	// value.
	d.limit_sign(5000);
	Collection<?> linee = plot.getRangeMarkers(Layer.FOREGROUND);
	assertEquals(1, linee.size());
	assertEquals(5000, ((ValueMarker) linee.iterator().next()).getValue(), 0);
	}
    }
