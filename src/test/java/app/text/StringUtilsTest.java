/*
 * Checks StringUtils joining and error logging. Robolectric's ShadowLog keeps each Log call, so
 * the test can read back its message and throwable.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void concatAndBuilderStartWithBaseAndWriteNullAsText() {
		assertEquals("base-value", StringUtils.concat("base-", "value"));
		assertEquals("basenull", StringUtils.concat("base", null));
		assertEquals("ab", StringUtils.newBuilder("a").append("b").toString());
	}

	@Test
	public void logErrorTagsWithDescriptionAndJoinsMessage() {
		AbstractMethodError err = new AbstractMethodError();
		// The three leading parts form the message, with null written as "null". Then come the tag
		// and the throwable, as the asserts below read them.
		StringUtils.logError("before ", null, " after", "tag", err);
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("tag").get(0);
		assertEquals("before null after", item.msg);
		assertSame(err, item.throwable);
	}
}
