/*
 * Passes a finished task's list result to SkillLevelRepository.applyRemoteLevels with force fixed
 * at true, so local update times never cause a remote level to be skipped; returns null.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.List;

public class ForcedApplyRemoteLevelsContinuation implements Continuation
{
  final SkillLevelRepository repository;
  final boolean force;

  public ForcedApplyRemoteLevelsContinuation(SkillLevelRepository repository)
  {
    this.repository = repository;
    force = true;
  }

  @Override
  public Object then(Task task) throws Exception {
    repository.applyRemoteLevels((List) task.getResult(), force);
    return null;
  }
}
