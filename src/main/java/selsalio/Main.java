package selsalio;

public class Main {
	
	public enum OSEnum{
		windows, mac, linux
	}
	
	
	public static OSEnum os; //the os the app is running
	
	
	
	
	public static final String workingDir = System.getProperty("user.dir"); //working dir of application
	
	
	

	
	
	
	public static void main(String[] args) throws ClassNotFoundException {
		
		
		//OSValidator: initiate os to appropriate enum
				String osString = (System.getProperty("os.name")).toLowerCase();
                                // Checked in this order, so an OS name containing both "windows"
                                // and "mac" is treated as windows. Any other OS leaves os null.
                                if (osString.contains("windows"))
					os = OSEnum.windows;
				else if(osString.contains("mac"))
					os = OSEnum.mac;
				else if(osString.contains("linux"))
					os = OSEnum.linux;
				else
					os = null;
                    
			
		
		
		
		//set look and feel
		try {
			// Set before the frame is built so it takes this look and feel. On failure the default
			// one stays.
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (final Exception ex) {
			System.out.println("look and feel exception");
		}
		
		//create frame and show
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Built and shown on the event dispatch thread.
				new MainFrame().setVisible(true);
			}
		});

	}


}
