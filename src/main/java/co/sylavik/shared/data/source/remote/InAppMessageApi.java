package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.operation.InAppMessageOperation;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.util.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the user types in the app (feedback, answers in in-app messages) to the team's channels. A message is
 * sent by an operation, so it is sent again later when the backend can't be reached.
 */
public class InAppMessageApi {
    public final FunctionApi messageService;
    public final UserStorage userStorage;
    public final AccountHolder accountHolder;
    public final MetadataProvider metadataProvider;
    private final OperationScheduler operationScheduler;

    public InAppMessageApi(FunctionApi messageService, UserStorage userStorage, DeviceInfoProvider deviceInfoProvider,
                           OperationScheduler operationScheduler) {
        this.messageService = messageService;
        this.userStorage = userStorage;
        this.accountHolder = new AccountHolder(userStorage);
        this.metadataProvider = new MetadataProvider(deviceInfoProvider, userStorage);
        this.operationScheduler = operationScheduler;
    }

    public void sendMessage(String message, String inputId, String channelName, Map<String, String> data) {
        InAppMessageOperation.Builder builder = InAppMessageOperation.newBuilder();
        builder.message = message;
        builder.inputId = inputId;
        builder.channelName = channelName;
        builder.data = data;
        operationScheduler.schedule(new InAppMessageOperation(builder));
    }

    /** A message signed with the sender's name, sent to the input's default channel. */
    public void sendMessage(String message, String inputId, String senderName) {
        Map<String, String> data = new HashMap<>();
        data.put("name", senderName);
        sendMessage(message, inputId, null, data);
    }

    /** The value typed in an in-app message's edit text, with the message's placeholders. */
    public void sendEditTextValue(String value, String editTextId, String channelName, Map<String, String> mappings) {
        sendMessage(value, editTextId, channelName, mappings);
    }

    /** The user's account is the e-mail address the user gave. */
    public static final class AccountHolder {
        private final UserStorage userStorage;

        AccountHolder(UserStorage userStorage) {
            this.userStorage = userStorage;
        }

        public boolean hasAccount() {
            return !Strings.isNullOrEmpty(userStorage.getEmail());
        }

        public String getAccount() {
            return userStorage.getEmail();
        }
    }

    /** What is sent along with feedback so that the team can answer it: device, platform and user. */
    public static final class MetadataProvider {
        private final DeviceInfoProvider deviceInfoProvider;
        private final UserStorage userStorage;

        MetadataProvider(DeviceInfoProvider deviceInfoProvider, UserStorage userStorage) {
            this.deviceInfoProvider = deviceInfoProvider;
            this.userStorage = userStorage;
        }

        public Map<String, String> getMetadata() {
            Map<String, String> metadata = new HashMap<>();
            metadata.put("platform", deviceInfoProvider.getPlatform());
            metadata.put("device", deviceInfoProvider.getDeviceName());
            metadata.put("deviceId", deviceInfoProvider.getDeviceId());
            metadata.put("userId", userStorage.getUserId());
            return metadata;
        }

        public Map<String, String> getMetadataFor(String account) {
            Map<String, String> metadata = getMetadata();
            metadata.put("account", account);
            return metadata;
        }
    }
}
