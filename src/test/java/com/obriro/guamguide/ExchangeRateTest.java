/*
 * Drives the exchange calculator opened from the drawer. A rate page is served for each test
 * before the calculator fetches it, keys are pressed through type, and the conversion buttons fill
 * the result line. The tests cover conversion both ways with the fetched rate, the keypad's input
 * rules, and the toasts shown when there is no connection or the page holds no rate.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The exchange calculator, with today's USD rate from the bank page
public class ExchangeRateTest extends OnMainScreen {
    private static final String RATE_URL = "http://community.fxkeb.com/fxportal/jsp/RS/DEPLOY_EXRATE/4176_0.html";
    private static final int[] DIGITS = {R.id.imageview_number_0, R.id.imageview_number_1, R.id.imageview_number_2,
            R.id.imageview_number_3, R.id.imageview_number_4, R.id.imageview_number_5, R.id.imageview_number_6,
            R.id.imageview_number_7, R.id.imageview_number_8, R.id.imageview_number_9};

    @Before
    public void ratePage() {
        // The row carries a sell rate of 1190.2 and a buy rate of 1180.5; the screen shows 1180.5
        // and converts with it.
        web.server.putPage(RATE_URL, "<table><tr><td>1USD</td><td class='sell'>1190.2</td><td class='buy'>1180.5</td></tr></table>");
    }

    private Activity open() {
        return Robolectric.buildActivity(ExchangeRateActivity.class, TestApp.drawerItem(main, Constants.DRAWER_MENU_EXCHANGE)).setup().get();
    }

    // Presses the keys: digits, '.' and '<' (back)
    private static String type(Activity calculator, String keys) {
        for (char key : keys.toCharArray()) {
            // Digits index DIGITS by their offset from '0', so only 0 to 9, '.' and '<' are valid
            // keys.
            int id = key == '.' ? R.id.imageview_number_dot : key == '<' ? R.id.imageview_number_back : DIGITS[key - '0'];
            calculator.findViewById(id).performClick();
        }
        // Returns the input line as shown, commas included.
        return TestApp.text(calculator.getWindow().getDecorView(), R.id.textview_exchange_input);
    }

    @Test
    public void todaysRateConvertsWonAndDollars() throws Exception {
        Activity calculator = open();
        View screen = calculator.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.text(screen, R.id.textview_today_exchange).equals("오늘의 환율: 1달러 = 1180.5원"));

        // Won to dollars divides: 12000 / 1180.5 = 10.165..., which shows rounded to two places as
        // 10.17, and the input gains the won suffix.
        assertEquals("12,000", type(calculator, "12000"));
        calculator.findViewById(R.id.button_won_to_usd).performClick();
        assertEquals("12,000원", TestApp.text(screen, R.id.textview_exchange_input));
        assertEquals("10.17달러", TestApp.text(screen, R.id.textview_exchange_result));

        // the next key starts a new sum
        assertEquals("5.", type(calculator, "5."));
        assertEquals("", TestApp.text(screen, R.id.textview_exchange_result));
        // Dollars to won multiplies, 5 × 1180.5 = 5902.5, and the trailing dot is dropped from the
        // input.
        calculator.findViewById(R.id.button_usd_to_won).performClick();
        assertEquals("5달러", TestApp.text(screen, R.id.textview_exchange_input));
        assertEquals("5,902.5원", TestApp.text(screen, R.id.textview_exchange_result));
    }

    @Test
    public void keypadKeepsOneLeadingZeroOneDotAndThousandsSeparators() {
        Activity calculator = open();
        // A second leading zero is ignored, and the next digit replaces the lone zero.
        assertEquals("0", type(calculator, "00"));
        assertEquals("7", type(calculator, "7"));
        // A second dot is ignored; back removes one character at a time, the dot included, and a
        // dot typed on an empty line is ignored too.
        assertEquals("7.5", type(calculator, "..5"));
        assertEquals("7.", type(calculator, "<"));
        assertEquals("", type(calculator, "<<"));
        assertEquals("", type(calculator, "."));
        // Commas group only the integer part.
        assertEquals("1,234,567.8", type(calculator, "1234567.8"));
        // A long press on back clears the whole line; typing nothing just reads it.
        calculator.findViewById(R.id.imageview_number_back).performLongClick();
        assertEquals("", type(calculator, ""));
    }

    @Test
    public void offlineShowsTheNoConnectionToast() {
        // Set before the calculator opens, so it sees no connection from the start.
        ApplicationClass.mDataAvailable = false;
        Activity calculator = open();
        assertEquals("데이터 연결 없음|환율 정보를 가져올 수 없습니다.|", TestApp.lastToast());
        type(calculator, "3");
        // Cleared so that the assertion below sees the toast from the conversion and not the one
        // from opening.
        ShadowToast.reset();
        calculator.findViewById(R.id.button_usd_to_won).performClick();
        assertEquals("데이터 연결 없음|환율 정보를 가져올 수 없습니다.|", TestApp.lastToast());
        assertEquals("", TestApp.text(calculator.getWindow().getDecorView(), R.id.textview_exchange_result));
    }

    @Test
    public void unreadableRatePageShowsTheErrorAndConvertsNothing() throws Exception {
        // Replaces the page set in ratePage before the calculator opens, so its first fetch finds
        // no rate.
        web.server.putPage(RATE_URL, "<p>점검 중</p>");
        Activity calculator = open();
        TestApp.waitFor(() -> TestApp.lastToast().equals("환율 정보를 가져올 수 없습니다.|"));
        type(calculator, "3");
        ShadowToast.reset();
        calculator.findViewById(R.id.button_usd_to_won).performClick();
        assertEquals("환율 정보를 가져올 수 없습니다.|", TestApp.lastToast());
        assertEquals("", TestApp.text(calculator.getWindow().getDecorView(), R.id.textview_exchange_result));
    }
}
