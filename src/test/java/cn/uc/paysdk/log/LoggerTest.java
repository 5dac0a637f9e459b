/*
 * Checks Logger's buffering and line format with a fresh instance and an inline executor. Events
 * logged before or after init are held. They reach the day file only when a mark call comes; that
 * file is yyyyMMdd_0.log in the given folder under the app files dir. The d call is left out of
 * the file. An init markError is held too, and is written inside the next success or end mark for
 * init.
 */
package cn.uc.paysdk.log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;

import cn.uc.paysdk.common.CommonVars;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private File file;

    /** 新的Logger，同步写日志 */
    private void start(String folderName) {
        Logger.setLogExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        Logger.setInstance(new Logger());
        CommonVars.setContext(RuntimeEnvironment.getApplication());
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        file = new File(new File(CommonVars.context.getFilesDir(), folderName), day + "_0.log");
    }

    private String written() throws Exception {
        // Reads as empty until the file exists, so a check can run before any write.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    @Test
    public void eventsWaitForAnImmediateOneThenFillTheDayFile() throws Exception {
        start("pay_logs");
        Logger.i("pay", "before", "logged before init");
        Logger.d("pay", "dropped", "");
        Logger.init("pay_logs");
        Logger.w("pay", "warn", 4100, "a warning");
        Logger.e("pay", "error", 5011, "an error", "1001");
        Logger.logWithDetail("pay", "detail", "outline", "the detail", false, "1001");
        // The held events are not yet on disk; the next mark writes them.
        assertFalse(file.exists());

        Logger.markSuccess("pay", "paid", "1001");
        String log = written();
        // The number after the first bar is 2 for i, 3 for w, 4 for e and 5 for detail and mark
        // lines; a code that is not given appears as -1.
        assertTrue(log, log.contains("|2|pay|before|-1||0|logged before init\n"));
        assertTrue(log, log.contains("|3|pay|warn|4100||0|a warning\n"));
        assertTrue(log, log.contains("|4|pay|error|5011||0|an error\n"));
        assertTrue(log, log.contains("|5|pay|detail|-1||0|outline|the detail\n"));
        assertTrue(log, log.contains("|5|mark||pay|success|0|paid\n"));
        assertFalse(log, log.contains("dropped"));
    }

    @Test
    public void initErrorsAreWrittenWithTheInitOutcome() throws Exception {
        start("init_logs");
        Logger.init("init_logs");
        Logger.markError("init", "2context is null", "1001");
        assertFalse(written().contains("context is null"));

        Logger.markSuccess("init", 120L, "1001");
        assertTrue(written(), written().contains("|mark||init|success|120|2context is null|\n"));

        Logger.markError("init", "6core failed", "1001");
        Logger.markEnd("init", 300L, "1001");
        // With an error held, markEnd writes fail with its time and only the newer message, so the
        // success mark used up the earlier one.
        assertTrue(written(), written().contains("|mark||init|fail|300|6core failed|\n"));
    }
}
