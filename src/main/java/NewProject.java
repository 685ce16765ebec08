/*
 * Acts as the MIDlet entry point: it builds the display and the GameCanvas once, shows the canvas
 * with its pause flag cleared on every start, and on exit clears the screen before telling the
 * platform it is destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NewProject extends MIDlet 
{
    public Display display;
    public GameCanvas canvas;

    public NewProject() 
    {
        try
        {
            display = Display.getDisplay(this);
            canvas = new GameCanvas(this);
        }
        catch(Exception e)
        {
            System.out.println("Error here" + e);
        }
    }

    protected void startApp()
    {
        canvas.pauseFlag = 0;
        display.setCurrent(canvas);
        
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        System.gc();
        display.setCurrent(null);
    }
    
    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }
}
