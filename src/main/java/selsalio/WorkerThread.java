package selsalio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WorkerThread implements Runnable {
	private String operation;
	private String secondVar; // used if operation requires an extra variable to
							  // be passed into fastboot tool
	private String firstVar;
	private OperationEnum operationEnum; // used to determine which operation to
										 // run
	
	public enum OperationEnum{
		ERASE, FLASH, SHUTDOWN, REBOOT, GETVAR
	}

	/**
	 * Runs the tool with an operation and two arguments.
	 */
	public WorkerThread(String operation, String firstVar,
			String secondVar, OperationEnum operationEnum) {
		this.operationEnum = operationEnum;
		this.operation = operation;
		this.firstVar = firstVar;
		this.secondVar = secondVar;
	}

	/**
	 * Runs the tool with an operation and one argument.
	 */
	public WorkerThread(String operation, String firstVar, OperationEnum operationEnum) {
		this.operationEnum = operationEnum;
		this.operation = operation;
		this.firstVar = firstVar;
		this.secondVar = null;
	}

	/**
	 * Runs the tool with an operation and no arguments, checked as a reboot.
	 */
	public WorkerThread(String operation) {
		// Always checked as a reboot, so success depends on a "rebooting" line.
		this.operationEnum = OperationEnum.REBOOT;
		this.operation = operation;
		this.firstVar = null;
		this.secondVar = null;
	}

	public void run() {
		Process p = null;
		// Reset first so a success from an earlier run never carries over.
		MainFrame.operationSuccessFul = false;
		
        
		
		try {
			
			ProcessBuilder pb;

			if (secondVar != null) {
				pb = new ProcessBuilder(MainFrame.toolToUse, operation, firstVar, secondVar);

			} else {
				if (firstVar != null) {
					pb = new ProcessBuilder(MainFrame.toolToUse, operation, firstVar);
				} 
				else {
					pb = new ProcessBuilder(MainFrame.toolToUse, operation);
				}
				
			}
                        // stderr is merged so that one reader sees every status line the tool
                        // prints on either stream.
                        pb.redirectErrorStream(true);
			
			System.out.println("starting process");
                    
			p = pb.start();
			
			
			
			final InputStream is = p.getInputStream();
			final Thread monitor = new Thread(new Runnable() {

				@Override
				public void run() {
					BufferedReader br = null;

					try {
						br = new BufferedReader(new InputStreamReader(is));

						String s = null;

						while ((s = br.readLine()) != null) {
							s = s.toLowerCase();
							System.out.println("Process line is read: " + s);

							// Any single matching line sets success. Later lines never clear it;
							// only a read failure does.
							switch (operationEnum) {

							case ERASE:
									
								if (s.contains("erasing") && s.contains("okay")) {
									MainFrame.operationSuccessFul = true;
								}
								break;

							case FLASH:
								if (s.contains("writing") && s.contains("okay")) {
									MainFrame.operationSuccessFul = true;
								}
								break;
								
							
								
							case REBOOT:
								if (s.contains("rebooting")) {
									MainFrame.operationSuccessFul = true;
								}
								break;
							case SHUTDOWN:
								if (s.contains("okay")) {
									MainFrame.operationSuccessFul = true;
								}
								break;
							case GETVAR:
								System.out.println("Inside getvar: " + s);
								// Every GETVAR line without "finished" overwrites the value, so
								// the last such line wins, in lower case.
								if (!s.contains("finished")) {
									MainFrame.getVarStringValue = s;
									MainFrame.operationSuccessFul = true;
								}
								break;
							}
						}

					} catch (Exception e) {
						System.out.println("monitor thread exception:\n" + e.getMessage());
						MainFrame.operationSuccessFul = false;
					} finally {
						try {
							if (br != null) {
								br.close();
							}
						} catch (Exception e) {

						}
					}

				}

			});

			System.out.println("Starting monitor thread");
			monitor.start();

		
						
			// Waits for the process, then for the monitor, so the success flag and value are
			// final when this returns.
			p.waitFor();
			monitor.join();
		} catch (Exception e) {
			MainFrame.operationSuccessFul = false;

			if (e instanceof InterruptedException) {
				System.out.println("worker thread interrupted");

			}

			else {
				System.out.println("worker thread exception: " + e.getMessage());
			}
			
			// the process is null when it could not be started
			if (p != null) {
				// This ends the tool when waiting fails, for example when a timer interrupts the
				// worker.
				p.destroy();
			}

		}

	}
}
