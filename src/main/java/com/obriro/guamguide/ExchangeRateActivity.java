/*
 * Runs a currency calculator screen where a digit keypad builds a comma-grouped number and two
 * buttons convert it between won and US dollars. The rate comes from scraping a web page. Each
 * onResume starts GetExchangeRateAsyncTask, which downloads the page on a background thread,
 * stores the parsed rate in mTodayExchange and posts the display text back to the UI thread.
 * onClick routes every key and button, while addNumberText and isCheckFloat keep the entry
 * formatted. mCalcFinish marks that a conversion result is showing so the next key starts a new
 * entry, and conversions are refused with an error toast until a positive rate has been loaded.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tsengvn.typekit.TypekitContextWrapper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Scanner;

public class ExchangeRateActivity extends Activity implements View.OnClickListener, View.OnLongClickListener{
    private ImageView mButtonClose;
    private TextView mTextviewInput;
    private TextView mTextviewResult;
    private TextView mTextviewTodayExchange;
    /**
     * Won per dollar as parsed from the page. It stays 0 until a fetch succeeds, and the
     * conversion buttons treat 0 as unavailable. It is written on the background thread and read
     * on the UI thread.
     */
    private double mTodayExchange;
    /**
     * Set once a conversion has appended a unit suffix to the input. While it is set, the
     * conversion buttons do nothing and any other key first clears both views.
     */
    private boolean mCalcFinish =false;
    private int mMod = -1;
    /**
     * inputFormat groups thousands and keeps up to six fractional digits, wonFormat keeps one and
     * dollarFormat two. For example, 13650 prints as 13,650 and 10.456 prints as 10.46 in
     * dollarFormat.
     */
    private final DecimalFormat inputFormat = new DecimalFormat("#,##0.######");
    private final DecimalFormat wonFormat = new DecimalFormat("#,##0.#");
    private final DecimalFormat dollarFormat = new DecimalFormat("#,##0.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate);

        mTextviewTodayExchange = (TextView) findViewById(R.id.textview_today_exchange);

        mButtonClose = (ImageView) findViewById(R.id.imageview_exchange_close);
        mButtonClose.setOnClickListener(this);

        mTextviewInput = (TextView) findViewById(R.id.textview_exchange_input);
        mTextviewResult = (TextView) findViewById(R.id.textview_exchange_result);

        ImageView NumButton0 = (ImageView) findViewById(R.id.imageview_number_0);
        ImageView NumButton1 = (ImageView) findViewById(R.id.imageview_number_1);
        ImageView NumButton2 = (ImageView) findViewById(R.id.imageview_number_2);
        ImageView NumButton3 = (ImageView) findViewById(R.id.imageview_number_3);
        ImageView NumButton4 = (ImageView) findViewById(R.id.imageview_number_4);
        ImageView NumButton5 = (ImageView) findViewById(R.id.imageview_number_5);
        ImageView NumButton6 = (ImageView) findViewById(R.id.imageview_number_6);
        ImageView NumButton7 = (ImageView) findViewById(R.id.imageview_number_7);
        ImageView NumButton8 = (ImageView) findViewById(R.id.imageview_number_8);
        ImageView NumButton9 = (ImageView) findViewById(R.id.imageview_number_9);
        ImageView NumButtonBack = (ImageView) findViewById(R.id.imageview_number_back);
        ImageView NumButtonDot = (ImageView) findViewById(R.id.imageview_number_dot);

        NumButton0.setOnClickListener(this);
        NumButton1.setOnClickListener(this);
        NumButton2.setOnClickListener(this);
        NumButton3.setOnClickListener(this);
        NumButton4.setOnClickListener(this);
        NumButton5.setOnClickListener(this);
        NumButton6.setOnClickListener(this);
        NumButton7.setOnClickListener(this);
        NumButton8.setOnClickListener(this);
        NumButton9.setOnClickListener(this);
        NumButtonBack.setOnClickListener(this);
        NumButtonDot.setOnClickListener(this);
        // Only the back key gets a long-press handler, which clears the whole entry.
        NumButtonBack.setOnLongClickListener(this);

        Button buttonWonToUsd = (Button) findViewById(R.id.button_won_to_usd);
        Button buttonUsdToWon = (Button) findViewById(R.id.button_usd_to_won);
        buttonWonToUsd.setOnClickListener(this);
        buttonUsdToWon.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        // Refetches on every resume, including when returning from another screen. With no data it
        // shows a toast and leaves any previously loaded rate in place.
        super.onResume();
        if(ApplicationClass.mDataAvailable){
            new GetExchangeRateAsyncTask().execute();
        }else{
            ApplicationClass.customErrorToast(getString(R.string.no_data_connection_tile), getString(R.string.cannot_get_exchange));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_number_back:
                mTextviewInput.setText("");
                break;
        }
        // Returning false leaves the long press unconsumed, so the release can still deliver a
        // click to onClick, which then sees the already cleared input.
        return false;
    }

    @Override
    public void onClick(View v) {
        double result;
        // Every click triggers the vibrator call before any other handling, including close and
        // the conversion buttons.
        ApplicationClass.noticeVibrator();
        // After a result is shown, any key other than the two conversion buttons wipes both views
        // first. A digit then starts a fresh number instead of appending to text that ends in a
        // unit suffix.
        if (mCalcFinish && v.getId() != R.id.button_usd_to_won && v.getId() != R.id.button_won_to_usd ) {
            mCalcFinish = false;
            mTextviewInput.setText("");
            mTextviewResult.setText("");
        }
        switch (v.getId()) {
            case R.id.imageview_exchange_close:
                finish();
                break;

            case R.id.imageview_number_1:
                addNumberText("1");
                break;

            case R.id.imageview_number_2:
                addNumberText("2");
                break;

            case R.id.imageview_number_3:
                addNumberText("3");
                break;

            case R.id.imageview_number_4:
                addNumberText("4");
                break;

            case R.id.imageview_number_5:
                addNumberText("5");
                break;

            case R.id.imageview_number_6:
                addNumberText("6");
                break;

            case R.id.imageview_number_7:
                addNumberText("7");
                break;

            case R.id.imageview_number_8:
                addNumberText("8");
                break;

            case R.id.imageview_number_9:
                addNumberText("9");
                break;

            case R.id.imageview_number_back:
                // Drops only the final character, and does nothing when the view is empty.
                if(!mTextviewInput.getText().equals("")) {
                    String str = String.valueOf(mTextviewInput.getText().subSequence(0, mTextviewInput.getText().length() - 1));
                    mTextviewInput.setText(str);
                }
                break;

            case R.id.imageview_number_0:
                // A second zero is ignored when the entry is exactly 0. Other zeros go through
                // addNumberText, which regroups the number.
                if(!mTextviewInput.getText().equals("0")) {
                    addNumberText("0");
                }
                break;
            case R.id.imageview_number_dot:
                // A dot needs at least one character before it and is accepted only once per
                // number.
                if(!mTextviewInput.getText().equals("") && !isCheckFloat()) {
                    addNumberText(".");
                }
                break;

            case R.id.button_won_to_usd:
                // Needs both data availability and a loaded positive rate. Otherwise the toast
                // title is the no-connection text only when data is off, and empty when the rate
                // is simply missing.
                if(ApplicationClass.mDataAvailable && mTodayExchange > 0) {
                    if(!mTextviewInput.getText().equals("") && !mCalcFinish) {
                        mCalcFinish = true;
                        // Commas added by grouping are removed before parsing, then the amount is
                        // divided by the rate. With 13,000 entered and a rate of 1300 the result
                        // is 10, shown through dollarFormat with up to two decimals.
                        result = Double.valueOf(String.valueOf(mTextviewInput.getText()).replaceAll(",",""))/ mTodayExchange;
                        // An entry ending in a bare dot, such as 12., has that dot dropped, so the
                        // input reads 12 followed by the won suffix.
                        if(mTextviewInput.getText().toString().substring(mTextviewInput.getText().toString().length() - 1).equals(".")) {
                            mTextviewInput.setText(mTextviewInput.getText().toString().substring(0, mTextviewInput.getText().toString().length() - 1) + getString(R.string.won));
                        } else {
                            mTextviewInput.setText(mTextviewInput.getText() + getString(R.string.won));
                        }
                        mTextviewResult.setText(dollarFormat.format(result) + getString(R.string.dollor));
                    }
                }else{
                    ApplicationClass.customErrorToast(ApplicationClass.mDataAvailable ? "" : getString(R.string.no_data_connection_tile), getString(R.string.cannot_get_exchange));
                }
                break;
            case R.id.button_usd_to_won:
                if(ApplicationClass.mDataAvailable && mTodayExchange > 0) {
                    if(!mTextviewInput.getText().equals("") && !mCalcFinish) {
                        mCalcFinish = true;
                        // Multiplies instead of dividing: 10.5 dollars at 1300 gives 13650,
                        // displayed through wonFormat as 13,650 plus the won suffix.
                        result = Double.valueOf(String.valueOf(mTextviewInput.getText()).replaceAll(",",""))* mTodayExchange;
                        if(mTextviewInput.getText().toString().substring(mTextviewInput.getText().toString().length() - 1).equals(".")) {
                            mTextviewInput.setText(mTextviewInput.getText().toString().substring(0, mTextviewInput.getText().toString().length() - 1) + getString(R.string.dollor));
                        } else {
                            mTextviewInput.setText(mTextviewInput.getText() + getString(R.string.dollor));
                        }
                        mTextviewResult.setText(wonFormat.format(result) + getString(R.string.won));
                    }
                }else{
                    ApplicationClass.customErrorToast(ApplicationClass.mDataAvailable ? "" : getString(R.string.no_data_connection_tile), getString(R.string.cannot_get_exchange));
                }
                break;
        }
    }


    /**
     * Appends one key to the entry. A lone 0 is cleared before a digit, so 0 then 5 gives 5, but
     * it is kept before a dot: 0. parses to 0, prints as 0, and the dot is re-added. Once the
     * entry holds a dot, keys are appended raw, so typed fractional digits, trailing zeros
     * included, survive. Otherwise the new text is parsed without commas and regrouped: 1,234 plus
     * 5 becomes 12345 and shows as 12,345.
     */
    private void addNumberText(String input) {
        if(mTextviewInput.getText().equals("0") && !input.equals(".")) {
            mTextviewInput.setText("");
        }
        if(isCheckFloat()) {
            mTextviewInput.setText(mTextviewInput.getText() + input);
        }else{
            if(mTextviewInput.getText().equals("")) {
                mTextviewInput.setText(input);
            } else {
                double result = Double.valueOf((mTextviewInput.getText()+input).replaceAll(",", ""));
                mTextviewInput.setText(inputFormat.format(result));

                if (input.equals(".")) {
                    mTextviewInput.setText(mTextviewInput.getText() + input);
                }
            }
        }
    }

    /**
     * Reports whether the displayed entry already holds a decimal point. The dot guard in onClick
     * and addNumberText both use it to switch from regrouping to raw appending.
     */
    private boolean isCheckFloat(){
        String str = String.valueOf(mTextviewInput.getText());
        if(str!=null){
            if(str.contains(".")){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the fetch off the UI thread. The pre and post hooks add nothing, so all UI updates are
     * posted from inside the fetch with runOnUiThread.
     */
    private class GetExchangeRateAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getExchangeRateFromURL();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        /**
         * Downloads the whole page as one string and extracts the rate by plain text splitting, so
         * it depends on the page's exact markup.
         */
        private void getExchangeRateFromURL(){
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL("http://community.fxkeb.com/fxportal/jsp/RS/DEPLOY_EXRATE/4176_0.html");
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                // The \\A delimiter matches only at the start of input, so next returns the entire
                // stream as a single token.
                Scanner inputStreamScanner = new Scanner(inputStream).useDelimiter("\\A");
                String response =  inputStreamScanner.next();
                inputStreamScanner.close();

                // The USD buying rate is the text after "1USD" and the following "buy'>" marker
                final String rate = response.split("1USD")[1].split("buy'>")[1].split("<")[0];
                // Assigned only after the split chain and the parse both succeed. Any failure
                // jumps to the catch and leaves the previous rate unchanged.
                mTodayExchange = Double.valueOf(rate);
                ExchangeRateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the scraped text exactly as found, not the parsed double.
                        mTextviewTodayExchange.setText(getString(R.string.exchange_rate_today_value, rate));
                    }
                });
            } catch (Exception e) {
                // Any failure ends here and is reported with a toast posted to the UI thread: a
                // network error, a missing marker that makes an index fall out of range, or a
                // non-numeric rate.
                e.printStackTrace();
                ExchangeRateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationClass.customErrorToast("", getString(R.string.cannot_get_exchange));
                    }
                });
            } finally {
                // Disconnect runs after both success and failure. The null check covers a failure
                // that happens before the connection object exists.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

}
