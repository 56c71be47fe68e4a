/*
 * Records which super power ids are linked to each challenge and resolves them against current
 * configuration. Links are stored as SuperPowerForChallenge rows; reads first fetch the
 * challenge's config item, then map each stored id to its configured SuperPower. Adding skips
 * pairs that already exist. Deleting clears every link of one challenge.
 */
package co.sylavik.shared.data.superpower.storage;

import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.superpower.SuperPower;
import co.sylavik.shared.data.superpower.SuperPowerConfigItem;
import co.sylavik.shared.util.DbUtils;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.compat.Optional;

import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuperPowerRepository
{
    private final Database db ;

    private SuperPowerConfigProvider configProvider;


    public SuperPowerRepository(Database db, SuperPowerConfigProvider configProvider)
    {
        this.db = db;
        this.configProvider = configProvider;
    }

    /**
     * Returns an empty list when the challenge has no config item, even if link rows exist. The
     * result keeps the order in which the query returns rows.
     */
    public List<SuperPower> getSelectedSuperPowersForChallengeId(String challengeId)
    {
        Optional<SuperPowerConfigItem> itemOptional =  configProvider.getConfigItemForChallenge(challengeId);
        if(itemOptional.isEmpty()){
            return Collections.emptyList();
        }
        SuperPowerConfigItem item = itemOptional.get();
        // Get SuperPowerForChallengeFromDb
        List<SuperPowerForChallenge> superPowerForChallengeList = queryByChallengeId(challengeId);

        List<SuperPower> superPowerList = new ArrayList<>();

        for(SuperPowerForChallenge superPowerForChallenge : superPowerForChallengeList){

            // Guards against rows for another challenge; continue skips the row in case the assert
            // does not throw.
            if(!challengeId.equals(superPowerForChallenge.getChallengeId())){
                RuntimeAssert.fail("DB returned unexpected ChallengeID");
                continue;
            }

            // Stored ids that the config no longer lists are dropped, so the result can be shorter
            // than the stored links.
            Optional<SuperPower> superPowerOptional = item.getSuperPowerById(superPowerForChallenge.getSuperPowerId());

            if(superPowerOptional.isPresent()){
                superPowerList.add(superPowerOptional.get());
            }
        }
        return superPowerList;
    }

    private List<SuperPowerForChallenge> queryByChallengeId(String challengeId)
    {
        // Selects all columns for rows matching the challenge and builds each one with the cursor
        // constructor.
        return DbUtils.toList(db.query(SuperPowerForChallenge.class, Query.select(SuperPowerForChallenge.PROPERTIES)
                .where(SuperPowerForChallenge.CHALLENGE_ID.eq(challengeId))), SuperPowerForChallenge::new);
    }

    public boolean addSuperPowerForChallenge(String challengeId, String superPowerId)
    {
        // Checks for the pair before inserting; for example, if (c1, p1) already exists, a second
        // add returns false and writes nothing.
        if (db.count(SuperPowerForChallenge.class, SuperPowerForChallenge.CHALLENGE_ID.eq(challengeId)
                .and(SuperPowerForChallenge.SUPER_POWER_ID.eq(superPowerId)))>0)
        {
            // Super power already connected with this challenge
            return false;
        }
        SuperPowerForChallenge superPowerForChallenge = new SuperPowerForChallenge();

        superPowerForChallenge.setChallengeId(challengeId);
        superPowerForChallenge.setSuperPowerId(superPowerId);
        // The return value is whatever createNew reports for the insert.
        return db.createNew(superPowerForChallenge);
    }

    public int deleteSuperPowersForChallengeId(String challengeId)
    {
        // Removes all links for the challenge, whatever their super power id.
        return db.deleteWhere(SuperPowerForChallenge.class, SuperPowerForChallenge.CHALLENGE_ID.eq(challengeId));
    }
}
