/*
 * Answers JEXL's variable and namespace lookups for rule scripts. Each namespace's reserved name,
 * and skillTrack, is answered from the injected objects: the app, campaign, event and default
 * namespaces are rebound to this context's RuleDateTime at each lookup, while the others are
 * returned as they are. Any other name is read from and written to a per-context map of script
 * variables.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.ruleengine.manager.CurrentSkillTrackProvider;
import co.sylavik.shared.ruleengine.namespaces.AppNamespace;
import co.sylavik.shared.ruleengine.namespaces.CampaignNamespace;
import co.sylavik.shared.ruleengine.namespaces.DefaultNamespace;
import co.sylavik.shared.ruleengine.namespaces.DeviceNamespace;
import co.sylavik.shared.ruleengine.namespaces.EventNamespace;
import co.sylavik.shared.ruleengine.namespaces.InteractionNamespace;
import co.sylavik.shared.ruleengine.namespaces.PremiumNamespace;
import co.sylavik.shared.ruleengine.namespaces.TimeNamespace;
import co.sylavik.shared.ruleengine.namespaces.UiNamespace;
import co.sylavik.shared.ruleengine.namespaces.UserNamespace;
import co.sylavik.shared.ruleengine.time.RuleDateTime;

import org.apache.commons.jexl3.JexlContext;

import java.util.HashMap;
import java.util.Map;

/**
 * What rule scripts see: each namespace under its variable name (those that depend on time read it from the
 * RuleDateTime), the current journey as "skillTrack", and the default namespace's functions without a prefix.
 */
public class RuleEngineContext implements JexlContext, JexlContext.NamespaceResolver {
    static final String SKILL_TRACK_VARIABLE = "skillTrack";
    private final AppNamespace appNamespace;
    private final CampaignNamespace campaignNamespace;
    private final DefaultNamespace defaultNamespace;
    private final DeviceNamespace deviceNamespace;
    private final EventNamespace eventNamespace;
    private final InteractionNamespace interactionNamespace;
    private final PremiumNamespace premiumNamespace;
    private final TimeNamespace timeNamespace;
    private final UserNamespace userNamespace;
    private final UiNamespace uiNamespace;
    private final RuleDateTime ruleDateTime;
    private final CurrentSkillTrackProvider currentSkillTrackProvider;
    /**
     * Holds only what scripts set; a value stored under a reserved name is never read back,
     * because get and has check reserved names first.
     */
    private final Map<String, Object> scriptVariables = new HashMap<>();

    public RuleEngineContext(AppNamespace appNamespace, CampaignNamespace campaignNamespace, DefaultNamespace defaultNamespace,
                             DeviceNamespace deviceNamespace, EventNamespace eventNamespace, InteractionNamespace interactionNamespace,
                             PremiumNamespace premiumNamespace, TimeNamespace timeNamespace, UserNamespace userNamespace,
                             UiNamespace uiNamespace, RuleDateTime ruleDateTime, CurrentSkillTrackProvider currentSkillTrackProvider) {
        this.appNamespace = appNamespace;
        this.campaignNamespace = campaignNamespace;
        this.defaultNamespace = defaultNamespace;
        this.deviceNamespace = deviceNamespace;
        this.eventNamespace = eventNamespace;
        this.interactionNamespace = interactionNamespace;
        this.premiumNamespace = premiumNamespace;
        this.timeNamespace = timeNamespace;
        this.userNamespace = userNamespace;
        this.uiNamespace = uiNamespace;
        this.ruleDateTime = ruleDateTime;
        this.currentSkillTrackProvider = currentSkillTrackProvider;
    }

    /** The same namespaces seen at another moment. */
    public RuleEngineContext withDateTime(RuleDateTime dateTime) {
        // The new instance starts with its own empty scriptVariables, so variables set through
        // this context are not carried over.
        return new RuleEngineContext(appNamespace, campaignNamespace, defaultNamespace, deviceNamespace, eventNamespace,
                interactionNamespace, premiumNamespace, timeNamespace, userNamespace, uiNamespace, dateTime, currentSkillTrackProvider);
    }

    @Override
    public Object get(String name) {
        // String switch labels must be compile-time constants and distinct, so each VARIABLE_NAME
        // differs from the others and from skillTrack.
        switch (name) {
            case AppNamespace.VARIABLE_NAME:
                // Asks forRuleDateTime again on each lookup with this context's time, so two
                // contexts from withDateTime see the same namespace at different moments.
                return appNamespace.forRuleDateTime(ruleDateTime);
            case CampaignNamespace.VARIABLE_NAME:
                return campaignNamespace.forRuleDateTime(ruleDateTime);
            case EventNamespace.VARIABLE_NAME:
                return eventNamespace.forRuleDateTime(ruleDateTime);
            case DeviceNamespace.VARIABLE_NAME:
                return deviceNamespace;
            case InteractionNamespace.VARIABLE_NAME:
                return interactionNamespace;
            case PremiumNamespace.VARIABLE_NAME:
                return premiumNamespace;
            case TimeNamespace.VARIABLE_NAME:
                return timeNamespace;
            case UserNamespace.VARIABLE_NAME:
                return userNamespace;
            case UiNamespace.VARIABLE_NAME:
                return uiNamespace;
            case SKILL_TRACK_VARIABLE:
                // Read from the provider at each lookup, so a script sees the journey current at
                // that moment.
                return currentSkillTrackProvider.getCurrentSkillTrack();
            default:
                // Null both for a name never set and for one set to null.
                return scriptVariables.get(name);
        }
    }

    @Override
    public void set(String name, Object value) {
        // Accepts any name; a write to a reserved name is stored, but get and has keep answering
        // from the namespaces.
        scriptVariables.put(name, value);
    }

    @Override
    public boolean has(String name) {
        switch (name) {
            case AppNamespace.VARIABLE_NAME:
            case CampaignNamespace.VARIABLE_NAME:
            case EventNamespace.VARIABLE_NAME:
            case DeviceNamespace.VARIABLE_NAME:
            case InteractionNamespace.VARIABLE_NAME:
            case PremiumNamespace.VARIABLE_NAME:
            case TimeNamespace.VARIABLE_NAME:
            case UserNamespace.VARIABLE_NAME:
            case UiNamespace.VARIABLE_NAME:
            case SKILL_TRACK_VARIABLE:
                // Reserved names count as defined even when the value behind them, such as the
                // current skill track, is null.
                return true;
            default:
                return scriptVariables.containsKey(name);
        }
    }

    @Override
    public Object resolveNamespace(String name) {
        // A null or empty name selects the default namespace at this context's time; any other
        // name resolves as get does, so a namespace's VARIABLE_NAME yields that namespace and an
        // unknown name yields a script variable or null.
        return name == null || name.isEmpty() ? defaultNamespace.forRuleDateTime(ruleDateTime) : get(name);
    }
}
