/*
 * Tests the adjusted Rand index on a small and a large contingency table, and tests the entry
 * point, which reads clusterings from real.txt and check.txt in the working directory and prints
 * the index or a stack trace.
 */
package tk.telmelin.dm.cluster.evaluator.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class AdjustedRandIndexTest {

	/**
	 * For the table below, cell pair sums give 14, row sums 14, column sums 20 and all items 45,
	 * so the expected index is 56/9 and (14-56/9)/(17-56/9) is 70/97.
	 */
	private static final double EXPECTED=70.0/97;

	@Test
	public void calculateCountsCellsAboveAtAndBelowTwo()
	{
		assertEquals(EXPECTED,AdjustedRandIndex.calculate(new int[][]{{3,0},{2,0},{0,5}},3,2),1e-12);
	}

	@Test
	public void calculateTakesPairsOfLargeCountsWithoutOverflow()
	{
		assertEquals(0.9920318247318606,AdjustedRandIndex.calculate(new int[][]{{50000,100},{100,50000}},2,2),1e-12);
	}

	@Test
	public void mainPrintsIndexOfRealAndCheckFiles() throws Exception
	{
		Files.write(Paths.get("real.txt"),"0,1,2,3,4\n5,6,7,8,9\n".getBytes());
		// Splitting the first real cluster into {0,1,2} and {3,4} gives the first test's table, so
		// the printed value must equal EXPECTED.
		Files.write(Paths.get("check.txt"),"0,1,2\n3,4\n5,6,7,8,9\n".getBytes());
		assertEquals("the result="+EXPECTED+System.lineSeparator(),runMain(new ByteArrayOutputStream()));
	}

	@Test
	public void mainWithoutRealFilePrintsStackTraceAndNoResult() throws Exception
	{
		Files.deleteIfExists(Paths.get("real.txt"));
		ByteArrayOutputStream err=new ByteArrayOutputStream();
		String out=runMain(err);
		assertFalse(out.contains("the result="));
		assertTrue(err.toString().contains("FileNotFoundException"));
	}

	/**
	 * Restoring the original streams in finally keeps later output on the console even when main
	 * throws.
	 */
	private static String runMain(ByteArrayOutputStream err)
	{
		PrintStream oldOut=System.out;
		PrintStream oldErr=System.err;
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		System.setOut(new PrintStream(out,true));
		System.setErr(new PrintStream(err,true));
		try{
			AdjustedRandIndex.main(new String[0]);
		}finally
		{
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		return out.toString();
	}
}
