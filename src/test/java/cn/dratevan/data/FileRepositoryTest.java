package cn.dratevan.data;

import cn.dratevan.AppTestBase;
import cn.dratevan.entity.PrintList;
import cn.dratevan.order.PayOrder;
import cn.dratevan.printing.result.PayOrderResult;
import cn.dratevan.printing.result.SmsCodeResult;
import cn.dratevan.vo.PrintFile;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileRepositoryTest extends AppTestBase {
    private static final String MOBILE = "13800138000";
    private final FileRepository repo = FileRepository.INSTANCE;

    private boolean reset(String code, String password, String again, String token) {
        return cn.dratevan.api.FileRepository.INSTANCE.resetPassword(MOBILE, code, password, again, token).blockingFirst().isSuccess();
    }

    @Test
    public void resetNeedsTheIssuedCodeItsTokenAndTwoEqualPasswords() {
        SmsCodeResult sms = cn.dratevan.api.FileRepository.INSTANCE.sendSmsCode(MOBILE, "2").blockingFirst();
        assertTrue(sms.isSuccess());
        String token = sms.getUniqueId();
        String code = server.print.smsCodes.get(token).code;
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertFalse(reset(wrong, "abc123", "abc123", token));
        assertFalse(reset(code, "abc123", "abc123", "0" + token));
        assertFalse(reset(code, "abc123", "abc124", token));
        assertEquals("123456", server.print.users.get(MOBILE));
        assertTrue(reset(code, "abc123", "abc123", token));
        assertEquals("abc123", server.print.users.get(MOBILE));
        assertFalse("a code resets once", reset(code, "xyz789", "xyz789", token));
    }

    @Test
    public void anOrderIsMadeOfThePrintListEntriesSent() throws IOException {
        File dir = Files.createTempDirectory("upload").toFile();
        File text = new File(dir, "report.txt");
        Files.write(text.toPath(), String.join("\n", Collections.nCopies(120, "line")).getBytes());
        File other = new File(dir, "notes.txt");
        Files.write(other.toPath(), "one page".getBytes());
        repo.upload(Arrays.asList(new PrintFile(-1, text.getName(), text.getPath(), text.length(), 0, "text/plain", true),
                new PrintFile(-1, other.getName(), other.getPath(), other.length(), 0, "text/plain", true))).blockingFirst();

        List<PrintList.CartItem> carts = repo.printList().blockingFirst().getData().getCarts();
        assertEquals(2, carts.size());
        assertEquals(3, carts.get(0).getPages());

        List<Map<String, Integer>> files = new ArrayList<>();
        Map<String, Integer> entry = new HashMap<>();
        entry.put("id", carts.get(0).getId());
        entry.put("print_copies", 2);
        files.add(entry);
        PayOrderResult result = repo.app_add_order(new PayOrder(0, 6, 0, 1, "P001", files, 1)).blockingFirst();

        assertTrue(result.isSuccess());
        JsonObject order = server.print.order(result.getOrderId());
        assertEquals(1, order.getAsJsonArray("details").size());
        JsonObject detail = order.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("report.txt", detail.get("file_name").getAsString());
        assertEquals(2, detail.get("print_copies").getAsInt());
        assertEquals(1, order.get("reservePaper").getAsInt());
        assertEquals(1, repo.printList().blockingFirst().getData().getCarts().size());
    }

    @Test
    public void aCallToAServerThatIsDownEndsInOnError() {
        server.stop();
        repo.specDetail(1).test().awaitDone(10, TimeUnit.SECONDS).assertNoValues().assertError(IOException.class);
    }
}
