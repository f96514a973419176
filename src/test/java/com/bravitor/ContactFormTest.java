/*
 * Checks that ContactUsPage marks every blank field "Required", rejects a malformed email and
 * accepts one with surrounding spaces. After a full submit it finishes and the server records one
 * contact with the trimmed email.
 */
package com.bravitor;

import android.content.Intent;

import com.bravitor.activities.ContactUsPage;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static com.bravitor.SignupJobTest.error;
import static com.bravitor.SignupJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ContactFormTest extends AppTestBase {
    /**
     * The form's five fields, reused by FormRulesTest for its blank-field checks.
     */
    static final int[] FIELDS = {R.id.name, R.id.email, R.id.twitter, R.id.mixtape, R.id.comment};

    @Test
    public void contactFormFlagsThenSubmitsAndCloses() throws Exception {
        final ContactUsPage page = start(ContactUsPage.class, new Intent());
        // The server is shared across tests and keeps earlier contacts, so the new one is found by
        // its position after this count.
        int before = api.contacts().size();
        page.findViewById(R.id.submit).performClick();
        for (int id : FIELDS) assertEquals("Required", String.valueOf(error(page, id)));

        type(page, R.id.email, "ann@mail");
        assertEquals("Email is not valid", String.valueOf(error(page, R.id.email)));
        // Spaces around an otherwise valid address clear the error, and the address is sent
        // trimmed.
        type(page, R.id.email, " ann@mail.com ");
        assertNull(error(page, R.id.email));

        type(page, R.id.name, "Ann");
        type(page, R.id.twitter, "@ann");
        type(page, R.id.mixtape, "http://mix.example/1");
        type(page, R.id.comment, "Hear this");
        page.findViewById(R.id.submit).performClick();
        // The page finishes only after the background submit returns, so the looper is pumped
        // until then.
        waitFor(page::isFinishing);
        List<JsonObject> sent = api.contacts();
        assertEquals(before + 1, sent.size());
        JsonObject c = sent.get(before);
        assertEquals("ann@mail.com", c.get("Email").getAsString());
        assertEquals("Ann", c.get("Name").getAsString());
        assertEquals("http://mix.example/1", c.get("Mixtapelink").getAsString());
    }
}
