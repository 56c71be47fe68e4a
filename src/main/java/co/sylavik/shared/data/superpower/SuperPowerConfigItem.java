/*
 * Holds the super powers offered for one challenge and the minimum list size. validate requires
 * the list to exist and reach that size, then validates each power.
 */
package co.sylavik.shared.data.superpower;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import java.util.List;

public class SuperPowerConfigItem implements Validate
{
    private int requiredMinimum;

    private List<SuperPower> superPowerList;

    public int getRequiredMinimum()
    {
        return requiredMinimum;
    }

    public List<SuperPower> getSuperPowerList()
    {
        return superPowerList;
    }

    /**
     * Linear scan that returns the first power whose id matches, or empty when none does; with
     * duplicate ids the earlier entry wins. A power with a null id throws here, which validate
     * rules out.
     */
    public Optional<SuperPower> getSuperPowerById(String id){
        for(SuperPower superPower: superPowerList){
            if(superPower.getId().equals(id)){
                return Optional.of(superPower);
            }
        }
        return Optional.empty();
    }

    @Override
    public void validate() throws RuntimeException
    {
        Preconditions.checkNotNull(superPowerList, "SuperPower list is not defined");
        // For example, requiredMinimum 3 with two powers fails; a minimum of 0 or below accepts an
        // empty list.
        Preconditions.checkArgument(superPowerList.size() >= requiredMinimum, "SuperPower list is too short");

        for (SuperPower superPower : superPowerList)
        {
            superPower.validate();
        }
    }

    public static SuperPowerConfigItem createInstance(int requiredMinimum, List<SuperPower> superPowerList)
    {
        SuperPowerConfigItem item = new SuperPowerConfigItem();

        item.requiredMinimum = requiredMinimum;
        item.superPowerList = superPowerList;

        return item;
    }
}
