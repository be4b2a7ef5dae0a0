package cn.valririo.http;

import android.os.AsyncTask;

/**
 * A background job: myOnPreExecute and myOnPostExecute run on the main thread, myDoInBackground
 * on a worker. Start it with execute().
 */
public abstract class BaseSimpleTask<Result> extends AsyncTask<Object, Void, Result> {

    /**
     * Optional hook; the default does nothing, as myOnPostExecute does.
     */
    protected void myOnPreExecute() {
    }

    protected abstract Result myDoInBackground(Object... params);

    protected void myOnPostExecute(Result result) {
    }

    /**
     * The AsyncTask hooks are final so subclasses override only the my* methods; each one just
     * forwards.
     */
    @Override
    protected final void onPreExecute() {
        myOnPreExecute();
    }

    @Override
    protected final Result doInBackground(Object... params) {
        return myDoInBackground(params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        myOnPostExecute(result);
    }
}
