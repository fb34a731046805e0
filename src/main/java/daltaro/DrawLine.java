/*
 * A Swing panel that wraps a JFreeChart time-series chart plotting three series against a shared
 * time axis and a shared value axis, each series in its own dataset with its own colour. The
 * constructor only builds the empty series and fonts; initChart must run next, because plot and
 * chartPanel stay null until createChart assigns them, and every other method dereferences them.
 * Value-axis presets are picked from a unit code and a boolean flag. The step zoom and pan methods
 * move axis bounds by the current tick size, limited by valore_scala_top and valore_scala_down
 * from set_scala_max and set_scala_min. A green horizontal marker line sits at a value that
 * limit_sign replaces.
 */
package daltaro;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class DrawLine extends JPanel {
    
    /**
     * seriesX goes into dataset 0, drawn by the renderer the chart factory creates; seriesY goes
     * into dataset 1 (blue) and seriesZ into dataset 2 (black); all three are public so data can
     * be added from outside.
     */
    public TimeSeries seriesX;   
    public TimeSeries seriesY;
    public TimeSeries seriesZ;
    
    private ChartPanel chartPanel;
    private XYPlot plot;
    
    /**
     * 0 labels the time axis "UTC", 1 labels it "Time Local"; createChart reads it once while
     * building, while time_utc and time_local change it later and relabel directly.
     */
    int time = 0;
    
    Font font_tick;
    Font font_lab;
    
    XYItemRenderer renderer;
    
    JFreeChart result;
    
    double soglia_sup=0;
    double soglia_inf=0;
    
    
    /**
     * Upper limit checked by zoomMenoYaxes and zoomInSuYaxes, and used by createChart as the
     * initial upper bound above the fixed lower bound 40000; valore_scala_down is both the minimum
     * span for zooming in and the lower limit for panning down.
     */
    double valore_scala_top = 0;
    double valore_scala_down = 0;
    
    /**
     * Only zoomPiuXaxes and zoomMenoXaxes keep this in step with the axis window; x_period and
     * x_fixed_test change the window without updating it.
     */
    public double dato_tempo_sec = 60000;            //ampiezza dell'asse X in millisecondi
    
    int tipo_m = 0;            //0 -> conteggi, 1 -> nT, 2 -> nT/h
    
    /**
     * false selects the MIN1/MAX1 presets, true the MIN10/MAX10 presets.
     */
    boolean tipo_f = false;
    
    
    ValueMarker marker;
    double zero=0;  
    
    
    /**
     * Value-axis presets as min/max pairs per unit; the VnT pairs are symmetric around zero, which
     * is why the rate unit (tipo_m 2) zooms from both ends.
     */
    final int MAX1_nT = 200000;
    final int MIN1_nT = 0;
    
    final int MAX1_VnT = 200000;
    final int MIN1_VnT = -200000;
    
    final int MAX1_count = 250000;
    final int MIN1_count = 0;    
    
    final int MAX10_nT = 2000000;
    final int MIN10_nT = 1000;
    
    final int MAX10_VnT = 200000;
    final int MIN10_VnT = -200000;
    
    final int MAX10_count = 5000000;
    final int MIN10_count = 10000;
    
    /**
     * The chart itself is not built here; with BorderLayout the ChartPanel added later in
     * initChart fills the centre of this fixed-bounds panel.
     */
    public DrawLine() {
        super();
        
        font_tick = new Font("Lato Regular", Font.PLAIN,11);
        font_lab = new Font("Lato Regular", Font.BOLD, 14);
        
	
        //init time series
        seriesX = new TimeSeries("[count]", Millisecond.class);
        seriesY = new TimeSeries("[count]", Millisecond.class);
        seriesZ = new TimeSeries("[count]", Millisecond.class); 
        
        this.setBounds(55, 20,770,650);
        this.setVisible(true);
        this.setLayout(new BorderLayout());
   
    }
//__________________________________________________________________________________________________________________________________//    
    public void resume_def(int unita_mis, boolean fin_mis) {
        
        // Only the range changes here, unlike set_scala_value, which also sets the label and
        // format; a unit code outside 0..2 is stored but leaves the range as it was.
        tipo_m=unita_mis;
        tipo_f=fin_mis;
        
        if(tipo_m==0 && tipo_f==false){
        
            plot.getRangeAxis().setRange(MIN1_count, MAX1_count);
            
        }else if(tipo_m==1 && tipo_f==false){
        
            plot.getRangeAxis().setRange(MIN1_nT,MAX1_nT);
            
        }else if(tipo_m==2 && tipo_f==false){
        
            plot.getRangeAxis().setRange(MIN1_VnT, MAX1_VnT);
            
        }else if(tipo_m==0 && tipo_f==true){
        
            plot.getRangeAxis().setRange(MIN10_count, MAX10_count);
            
        }else if(tipo_m==1 && tipo_f==true){
         
            plot.getRangeAxis().setRange(MIN10_nT, MAX10_nT);
            
        }else if(tipo_m==2 && tipo_f==true){
            
            plot.getRangeAxis().setRange(MIN10_VnT, MAX10_VnT);
        }
    }
  //__________________________________________________________________________________________________________________________________//    
    
    public void ridisegno(){
        
        // Copies this panel's current size onto the chart panel so the chart follows a resize.
        chartPanel.setSize(this.getSize());
    } 
  //__________________________________________________________________________________________________________________________________//    
    public void zoomPiuYaxes(int unita_mis){//::::::::::::::::::::::::::::::::::::::::::::::::::: ZOOM ON Y AXES ::::::::::::::::::::::::
        
        // Zoom in by one tick of the current tick unit, which JFreeChart picks from the visible
        // span. For the rate unit both ends move in, keeping the centre: -200000..200000 with tick
        // 50000 becomes -150000..150000. Other units keep the bottom and lower only the top. Stops
        // once the span is no larger than valore_scala_down.
        tipo_m=unita_mis;
        
        double upper = plot.getRangeAxis().getUpperBound();
        double lower = plot.getRangeAxis().getLowerBound();
        
        double delta = upper - lower;
        
        if(delta > valore_scala_down){
            
            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
         
            TickUnit tu = rangeAxis.getTickUnit();
            double size = tu.getSize();
            
            if(tipo_m==2){
                plot.getRangeAxis().setRange((lower + size), (upper - size));
            }else
            plot.getRangeAxis().setRange(lower, (upper - size));
        }
    }
    public void zoomMenoYaxes(int unita_mis){//::::::::::::::::::::::::::::::::::::::::::::::::::::: ZOOM ON Y AXES ::::::::::::::::::::::::
        
        // Zoom out by one tick, only while the span is below valore_scala_top. If the top already
        // exceeds that limit it is clamped to it instead of widening; otherwise, e.g. 0..100000
        // with tick 20000 and limit 250000 becomes 0..120000, or both ends widen for the rate
        // unit.
        tipo_m=unita_mis;
        
        double upper = plot.getRangeAxis().getUpperBound();
        double lower = plot.getRangeAxis().getLowerBound();
        
        double delta = upper - lower;
        
        if(delta<valore_scala_top){
            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
         
            TickUnit tu = rangeAxis.getTickUnit();
            double size = tu.getSize();
            if(upper>valore_scala_top){
                plot.getRangeAxis().setRange(lower, valore_scala_top);
            } else if (tipo_m==2){
                plot.getRangeAxis().setRange((lower - size), (upper + size));
            } else plot.getRangeAxis().setRange(lower, (upper + size));
        }
        
    }
  //__________________________________________________________________________________________________________________________________//    
    public void zoomInGiuYaxes(){//::::::::::::::::::::::::::::::::::::::::::::::::::::: ZOOM ON Y AXES ::::::::::::::::::::::::
        
        // Pans down by one tick, keeping the span. The check happens before the move, so the last
        // step can take the lower bound below valore_scala_down by up to one tick: lower 10000,
        // limit 0, tick 20000 gives -10000.
        double upper = plot.getRangeAxis().getUpperBound();
        double lower = plot.getRangeAxis().getLowerBound();
         
        if(lower > valore_scala_down){
            
            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
            
            TickUnit tu = rangeAxis.getTickUnit();
            double size = tu.getSize();
            
            plot.getRangeAxis().setRange((lower-size), (upper - size));
        }
    }
    public void zoomInSuYaxes(){//::::::::::::::::::::::::::::::::::
        
        // Pans up by one tick, keeping the span, while the top is at or below valore_scala_top; as
        // with panning down, the last step can overshoot the limit by one tick.
        double upper = plot.getRangeAxis().getUpperBound();
        double lower = plot.getRangeAxis().getLowerBound();
         
        if( upper <= valore_scala_top){
            
            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
            
            TickUnit tu = rangeAxis.getTickUnit();
            double size = tu.getSize();
            
            plot.getRangeAxis().setRange((lower + size), (upper + size));
            
        }
        
        
    }
  //__________________________________________________________________________________________________________________________________//    
    public void zoomPiuXaxes(){//:::::::::::::::::::::::::::::::::::::::::::::::::: ZOOM ON X AXES ::::::::::::::::::::::::::::
        
        // The fixed auto range is the visible time width in milliseconds; re-enabling auto range
        // makes the axis follow the latest data with that width. Widening by one domain tick, e.g.
        // 60000 plus a 10000 tick gives 70000, with no upper limit.
        ValueAxis xaxis = plot.getDomainAxis();
        double width = xaxis.getFixedAutoRange();  
        
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        TickUnit tu = domainAxis.getTickUnit();
        
        double size = tu.getSize();
        
        
        xaxis.setAutoRange(true);
        xaxis.setFixedAutoRange(width + size);
        
        
        dato_tempo_sec= width+size;
        
    }
    public void zoomMenoXaxes(){//::::::::::::::::::::::::::::::::::::::::::::::::: ZOOM ON X AXES ::::::::::::::::::::::::::::
        
        ValueAxis xaxis = plot.getDomainAxis();
        double width = xaxis.getFixedAutoRange();
        
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        TickUnit tu = domainAxis.getTickUnit();
        double size = tu.getSize();
        
        
        
        // No narrowing at or below 60000 ms, the one-minute window createChart starts with; a
        // large tick can still take a wider window below it in one step, e.g. 70000 minus 20000
        // gives 50000.
        if(width <= 60000){
            
        }else {
            xaxis.setAutoRange(true);
            xaxis.setFixedAutoRange(width - size);  
            
            dato_tempo_sec = width - size;
        }        
        
    }
  //__________________________________________________________________________________________________________________________________//    
    public void initChart() {

        // seriesX becomes dataset 0; createChart adds the Y and Z datasets and sets plot and
        // result as a side effect.
        TimeSeriesCollection datasetX = new TimeSeriesCollection(seriesX); 
        
        final JFreeChart chart = createChart(datasetX);
        
        chartPanel = new ChartPanel(chart);
        this.add(chartPanel);
        
        // The chart background is fully transparent so this panel shows around the plot, while the
        // plot area itself is painted white in createChart.
        Color trans = new Color(255,255,255,0);//:::::::::::::::::::: L'ULTIMO NUMERO E' LA TRASPARENZA DEL PANNELLO ::::::::::
        chart.setBackgroundPaint(trans);  
        chart.setBorderVisible(false);
        plot.setOutlineVisible(false);
        
        chartPanel.setSize(this.getSize());
        
        // Removing the popup menu and legend leaves only the plot; the legend created by the
        // factory call is discarded here.
        chartPanel.setPopupMenu(null);
        chart.removeLegend();
        
        //:::::::::::::::::::ZOOM::::::::::::::::::://
        chartPanel.setDomainZoomable(true);
        chartPanel.setRangeZoomable(true);
        
    }  
  //__________________________________________________________________________________________________________________________________//   
    
    public void enableMouseTrack(boolean status){
        // Only mouse-drag zoom along the time axis is toggled; value-axis zoom stays enabled from
        // initChart.
        chartPanel.setDomainZoomable(status);
    }
    
    
    public void crossChart(){
        // Axis traces draw a horizontal and a vertical line that follow the mouse pointer across
        // the chart.
        chartPanel.setHorizontalAxisTrace(true);
        chartPanel.setVerticalAxisTrace(true);
    }
    
    public void crossChartDisable(){
        chartPanel.setHorizontalAxisTrace(false);
        chartPanel.setVerticalAxisTrace(false);
    }
    
  //__________________________________________________________________________________________________________________________________//    
    private JFreeChart createChart(final XYDataset dataset) {
        
         // Arguments are title, time-axis label, value-axis label, dataset, legend, tooltips and
         // URLs.
         result = ChartFactory.createTimeSeriesChart(
                "", "Time", "[count]", dataset, true, true, false);  
        
        plot = result.getXYPlot();
        plot.setBackgroundPaint(new Color(0xffffff));
        
        plot.setDomainGridlinesVisible(true);
        plot.setDomainGridlinePaint(Color.lightGray);
        plot.setRangeGridlinesVisible(true);
        plot.setRangeGridlinePaint(Color.lightGray);
        
        // Initial threshold line at zero; limit_sign removes this marker and adds a replacement.
        marker = new ValueMarker(0);
        marker.setPaint(Color.green);
        plot.addRangeMarker(marker);
        
        Color trans = new Color(255,255,255);
        plot.setBackgroundPaint(trans); 

        
       
        
        TimeSeriesCollection dataset2 = new TimeSeriesCollection(seriesY);   
        TimeSeriesCollection dataset3 = new TimeSeriesCollection(seriesZ); 
        
        plot.setDataset(1, dataset2);     
        plot.setDataset(2, dataset3); 
        
        // Datasets 1 and 2 get their own renderers so their colours can be set; each collection
        // holds a single series at index 0.
        XYLineAndShapeRenderer r2 = new XYLineAndShapeRenderer();  
        XYLineAndShapeRenderer r3 = new XYLineAndShapeRenderer();
        
        r2.setSeriesPaint(0, Color.BLUE);
        r3.setSeriesPaint(0, Color.BLACK);
        
        r2.setSeriesShapesVisible(0, false);
        r2.setSeriesShapesVisible(1, false);
        r3.setSeriesShapesVisible(0, false);
        r3.setSeriesShapesVisible(1, false);
        
        plot.setRenderer(1,r2);
        plot.setRenderer(2,r3);
        
        ValueAxis xaxis = plot.getDomainAxis();
        xaxis.setAutoRange(true);
        // Starts with a 60000 ms window, matching the dato_tempo_sec default and the zoomMenoXaxes
        // floor.
        xaxis.setFixedAutoRange(60000);
        xaxis.setVerticalTickLabels(true);
        
        ValueAxis yaxis = plot.getRangeAxis();
        yaxis.setRange(40000, valore_scala_top);
        
        
        
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Whole numbers without grouping separators on the value axis.
        DecimalFormat format = new DecimalFormat("###0");
        rangeAxis.setNumberFormatOverride(format);
            
        
       
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        
        // The label follows the time field as it was when the chart was built.
        if (time ==0){
        domainAxis.setLabel("UTC");
        }                                                             
        if (time ==1){
        domainAxis.setLabel("Time Local");
        }                                  
        
        yaxis.setTickLabelFont(font_tick);
        xaxis.setTickLabelFont(font_tick);
        domainAxis.setLabelFont(font_lab);
        rangeAxis.setLabelFont(font_lab);
        
        return result;
    }

    //__________________________________________________________________________________________________________________________________//    
    
    public void time_utc(){
        
        // Only the axis label changes; nothing here alters how tick times are formatted.
        time = 0;
        
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        domainAxis.setLabel("UTC");
    } 
  //__________________________________________________________________________________________________________________________________//    
    public void time_local(){
        
        time = 1;
        
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        domainAxis.setLabel("Time Local");
    }
  //__________________________________________________________________________________________________________________________________//    
    
    public void x_sampling(){
        
        ValueAxis xaxis = plot.getDomainAxis();
        // Turns auto range back on, so the axis follows new data with whatever fixed width was
        // last set.
        xaxis.setAutoRange(true);
        
    }
  //__________________________________________________________________________________________________________________________________//    
    
    public void x_period(double period){
        
        ValueAxis xaxis = plot.getDomainAxis();
        xaxis.setAutoRange(true);
        
        // The period is in hours and is converted to milliseconds: 2 gives 7,200,000 ms.
        xaxis.setFixedAutoRange(period*3600*1000);
       
    }
  //__________________________________________________________________________________________________________________________________//    
    
    public void x_fixed_test(double sampl){
    
            ValueAxis xaxis = plot.getDomainAxis();
            xaxis.setAutoRange(true);
            // The argument is in seconds: 30 gives a 30000 ms window.
            xaxis.setFixedAutoRange(sampl*1000);
    
    }
   //__________________________________________________________________________________________________________________________________//    
    public double get_x_fixed(){
    
        ValueAxis xaxis = plot.getDomainAxis();
          
        // Returns the current window width in milliseconds, whether set by zooming or by x_period
        // or x_fixed_test.
        return xaxis.getFixedAutoRange();
    }
    
  //__________________________________________________________________________________________________________________________________//    
    public void set_scala_max(double valore_max_scala){
    
        // Only stores the limit; it takes effect at the next zoom or pan check, or in createChart
        // if set before initChart.
        valore_scala_top= valore_max_scala;
        
        
    }
    public void set_scala_min(double valore_min_scala){
    
        valore_scala_down= valore_min_scala;
    }
    
  //__________________________________________________________________________________________________________________________________//    
    public void set_scala_value(int unita_mis, boolean fin_mis){
        // Sets the label, range preset and number format together; a unit code outside 0..2
        // changes only the format.
        tipo_m=unita_mis;
        tipo_f=fin_mis;
        
        DecimalFormat format = new DecimalFormat("######0");
        
        ValueAxis yaxis = plot.getRangeAxis();
        
        if(tipo_m==0 && tipo_f==false){
            
            yaxis.setLabel("[count]");
            yaxis.setRange(MIN1_count, MAX1_count);
        }
        else if (tipo_m==1 && tipo_f==false){
            
            yaxis.setLabel("[nT]");
            yaxis.setRange(MIN1_nT, MAX1_nT);
        }
        else if (tipo_m==2 && tipo_f==false){
            
            yaxis.setLabel("[nT/h]");
            yaxis.setRange(MIN1_VnT, MAX1_VnT);
        }
        else if (tipo_m==0 && tipo_f==true){
            
            yaxis.setLabel("[count]");
            yaxis.setRange(MIN10_count, MAX10_count);
        }
        else if (tipo_m==1 && tipo_f==true){
            
            yaxis.setLabel("[nT]");
            yaxis.setRange(MIN10_nT, MAX10_nT);
        }
        else if (tipo_m==2 && tipo_f==true){
            
            yaxis.setLabel("[nT/h]");
            yaxis.setRange(MIN10_VnT, MAX10_VnT);
        }
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setNumberFormatOverride(format);
        
        
    }
    
  //__________________________________________________________________________________________________________________________________//    
    public void limit_sign(double limit){
        
        // The old marker is removed first so that only one threshold line is drawn after each
        // call.
        plot.removeRangeMarker(marker);
        
        zero = limit;
        marker = new ValueMarker(zero);
        marker.setPaint(Color.GREEN);
        
        // A solid stroke one pixel wide, set explicitly on each new marker.
        Stroke solid = new BasicStroke(1); 
        marker.setStroke(solid);
        
        plot.addRangeMarker(marker); 
        
    }
    
  //__________________________________________________________________________________________________________________________________//    
    
}
