/*
 * Builds a fresh ClientSettings on every get call from six injected sources: a database string,
 * credentials, a context, a storage config, options and an API client. Each source is read anew on
 * each call, in a fixed order, so nothing is cached here.
 */
package app.bridge;

import android.content.Context;

public final class ResultFactory implements ValueFactory {
    public final ValueSource stringProvider;
    public final ValueSource credentialsProvider;
    public final ValueSource contextProvider;
    public final ValueSource storeProvider;
    public final ValueSource optionsProvider;
    public final ValueSource clientProvider;

    /**
     * The client source must stay an ApiClientSource even though the field is typed as
     * ValueSource, because get casts it back.
     */
    public ResultFactory(InstanceSource stringProvider, ValueSource credentialsProvider, InstanceSource contextProvider, ValueSource storeProvider, ValueSource optionsProvider, ApiClientSource clientProvider) {
        this.stringProvider = stringProvider;
        this.credentialsProvider = credentialsProvider;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.optionsProvider = optionsProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a source yields some other type.
        String database = (String) this.stringProvider.get();
        Credentials credentials = (Credentials) this.credentialsProvider.get();
        Context context = (Context) this.contextProvider.get();
        StorageConfig store = (StorageConfig) this.storeProvider.get();
        ClientOptions options = (ClientOptions) this.optionsProvider.get();
        ApiClient client = ((ApiClientSource) this.clientProvider).getClient();
        return new ClientSettings(database, credentials, context, store, options, client);
    }
}
