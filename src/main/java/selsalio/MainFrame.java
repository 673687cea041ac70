package selsalio;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import selsalio.WorkerThread.OperationEnum;

public class MainFrame extends JFrame {
	// the fastboot tool in the working directory
	public static String toolToUse = Main.workingDir + File.separator
			+ (Main.os == Main.OSEnum.windows ? "fastboot.exe" : "fastboot");
	// written by the worker's threads, read once a run ends
	public static volatile boolean operationSuccessFul;
	public static volatile String getVarStringValue;

	public static final int TIMEOUT = 60000; // ms a run may take before it is stopped

	private final JTextField partitionField = new JTextField(20);
	private final JTextField imageField = new JTextField(20);
	private final JTextField variableField = new JTextField(20);
	private final JLabel statusLabel = new JLabel("Ready");

	public MainFrame() {
		super("fastboot");
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JPanel fields = new JPanel(new GridLayout(3, 2));
		fields.add(new JLabel("Partition:"));
		fields.add(partitionField);
		fields.add(new JLabel("Image file:"));
		fields.add(imageField);
		fields.add(new JLabel("Variable:"));
		fields.add(variableField);
		add(fields, BorderLayout.NORTH);

		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String name = e.getActionCommand();
				WorkerThread worker;
				switch (name) {
				case "Erase":
					worker = new WorkerThread("erase", partitionField.getText(), OperationEnum.ERASE);
					break;
				case "Flash":
					worker = new WorkerThread("flash", partitionField.getText(), imageField.getText(),
							OperationEnum.FLASH);
					break;
				case "Reboot":
					worker = new WorkerThread("reboot");
					break;
				case "Shut down":
					worker = new WorkerThread("oem", "poweroff", OperationEnum.SHUTDOWN);
					break;
				default:
					worker = new WorkerThread("getvar", variableField.getText(), OperationEnum.GETVAR);
				}
				start(name, worker);
			}
		};
		JPanel buttons = new JPanel();
		for (String name : new String[] { "Erase", "Flash", "Reboot", "Shut down", "Get var" }) {
			JButton button = new JButton(name);
			button.addActionListener(listener);
			buttons.add(button);
		}
		add(buttons, BorderLayout.CENTER);
		add(statusLabel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Runs the worker on its own thread, stopped by a timer after timeout ms, and tells whether
	 * the operation succeeded.
	 */
	public static boolean runOperation(WorkerThread worker, int timeout) throws InterruptedException {
		Thread workerThread = new Thread(worker);
		Thread timerThread = new Thread(new TimerThread(workerThread, timeout));
		workerThread.start();
		timerThread.start();
		workerThread.join();
		timerThread.interrupt();
		return operationSuccessFul;
	}

	// runs the operation off the event thread and shows its result in the status line
	private void start(final String name, final WorkerThread worker) {
		statusLabel.setText(name + "...");
		new Thread(new Runnable() {
			public void run() {
				String text = name + " failed";
				try {
					if (runOperation(worker, TIMEOUT))
						text = name.equals("Get var") ? getVarStringValue : name + " succeeded";
				} catch (InterruptedException e) {
					// nothing interrupts this thread; the run counts as failed
				}
				final String result = text;
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						statusLabel.setText(result);
					}
				});
			}
		}).start();
	}
}
