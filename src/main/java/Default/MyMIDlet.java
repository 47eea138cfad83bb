/*
 * Starts the program by showing a MyCanvas on the device display.
 */
package Default;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMIDlet extends MIDlet{
    //启动界面的标志
    public boolean firstrun = true;
    long pause_time = 0;
    long pause_start_time;
    public MyMIDlet(){}

    /*运行容器初始化方法*/
    public void startApp(){
        // The flag keeps a resumed application from replacing its canvas with a new one.
        if(firstrun){
            Display display = Display.getDisplay(this);
            display.setCurrent(new MyCanvas(this));
            firstrun = false;
        }
    }
    /*暂停容器初始化方法*/
    public void pauseApp(){
    }    

    public void url(){
        try {
            platformRequest("http://portal.example/cms/go/jpgd");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The application closes after the platform request, even if the request threw.
        notifyDestroyed();
    }

 public void destroyApp(boolean unconditional){
        notifyDestroyed();
    }
}
