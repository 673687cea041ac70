/*
 * Drives MainFrame.runOperation directly against the executable at stubs/fastboot, checking each
 * run's success flag and, for getvar, the text left in MainFrame.getVarStringValue. Because
 * toolToUse is a shared static that one test replaces, it is set again before every test.
 */
package selsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import selsalio.WorkerThread.OperationEnum;

public class MainFrameTest {
	@Before
	public void useStandIn() {
		// Resetting here undoes the switch to sleep made by the timeout test, whatever order JUnit
		// picks.
		MainFrame.toolToUse = new File("stubs/fastboot").getAbsolutePath();
	}

	private static boolean run(WorkerThread worker) throws Exception {
		return MainFrame.runOperation(worker, MainFrame.TIMEOUT);
	}

	private static String getVar(String variable) throws Exception {
		assertTrue(run(new WorkerThread("getvar", variable, OperationEnum.GETVAR)));
		// Read only after the run returned true, since this static is written by the worker's
		// threads.
		return MainFrame.getVarStringValue;
	}

	@Test
	public void eraseSucceedsEveryTimeAndEmptiesThePartition() throws Exception {
		// Fifty erases in a row check that repeated runs each succeed.
		for (int i = 0; i < 50; i++)
			assertTrue("run " + i, run(new WorkerThread("erase", "recovery", OperationEnum.ERASE)));
		assertEquals("partition-size:recovery: 0x0", getVar("partition-size:recovery"));
	}

	@Test
	public void flashWritesTheImage() throws Exception {
		File image = File.createTempFile("image", ".img");
		image.deleteOnExit();
		Files.write(image.toPath(), new byte[300]);
		assertTrue(run(new WorkerThread("flash", "boot", image.getPath(), OperationEnum.FLASH)));
		// The 300-byte image shows up as 300 = 0x12c in the reported size.
		assertEquals("partition-size:boot: 0x12c", getVar("partition-size:boot"));
	}

	@Test
	public void flashOfMissingImageFails() throws Exception {
		assertFalse(run(new WorkerThread("flash", "boot", "no-such.img", OperationEnum.FLASH)));
	}

	@Test
	public void rebootAndShutDownSucceed() throws Exception {
		assertTrue(run(new WorkerThread("reboot")));
		assertTrue(run(new WorkerThread("oem", "poweroff", OperationEnum.SHUTDOWN)));
	}

	@Test
	public void getVarReadsTheValue() throws Exception {
		assertEquals("version: 0.4", getVar("version"));
	}

	@Test
	public void toolThatNeverEndsIsStoppedAndFails() throws Exception {
		MainFrame.toolToUse = "sleep";
		long start = System.currentTimeMillis();
		// A 300 ms timeout lets the timer stop the run; the 10 s bound checks it did not wait out
		// sleep.
		assertFalse(MainFrame.runOperation(new WorkerThread("60"), 300));
		assertTrue(System.currentTimeMillis() - start < 10000);
	}
}
