/*
 * Bare fields for one link row: uid, challenge id, super power id.
 */
package co.sylavik.shared.data.superpower.storage;

public class SuperPowerForChallengeSpec
{
   String uid;
    String challengeId;
    String superPowerId;
}
